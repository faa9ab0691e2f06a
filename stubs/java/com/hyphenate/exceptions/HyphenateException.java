/*
 * Stand-in for the Hyphenate chat SDK's HyphenateException: a failed chat call (checked).
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
