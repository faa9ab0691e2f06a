/*
 * Root of the afinal library's error types.
 */
package com.melmenia.aextreme.afinal.exception;

public class AfinalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AfinalException() {
        super();
    }
}
