/*
 * Declares an empty view class with no members or behaviour.
 */
package com.melmenia.weixun.view;

public class ViewfinderView  {
}
