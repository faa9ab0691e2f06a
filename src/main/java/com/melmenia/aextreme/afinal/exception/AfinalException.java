/*
 * Root of the afinal library's error types.
 */
package com.melmenia.aextreme.afinal.exception;

public class AfinalException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AfinalException() {
        super();
    }

    public AfinalException(String msg) {
        super(msg);
    }

    public AfinalException(String msg, Throwable ex) {
        super(msg, ex);
    }

    public AfinalException(Throwable ex) {
        super(ex);
    }
}
