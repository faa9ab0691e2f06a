/*
 * Application base of the afinal library.
 */
package com.melmenia.aextreme.afinal.common;

import android.app.Application;

public class BaseApplication extends Application {
}
