/*
 * Stand-in for EaseUI's EaseConstant, the base of the app's ui.chat.Constant. The app reads none
 * of its keys.
 */
package com.hyphenate.easeui;

public class EaseConstant {
}
