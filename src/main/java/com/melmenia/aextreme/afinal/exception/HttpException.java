/*
 * Marks a failed HTTP request as its own kind of AfinalException.
 */
package com.melmenia.aextreme.afinal.exception;

/**
 * Http request exception
 * 
 */
public class HttpException extends AfinalException {

	private static final long serialVersionUID = 1L;
}
