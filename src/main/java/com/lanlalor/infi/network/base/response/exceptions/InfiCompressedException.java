/*
 * Checked exception offering the four standard Exception constructors and no state of its own;
 * message and cause go straight to the superclass.
 */
package com.lanlalor.infi.network.base.response.exceptions;

public class InfiCompressedException extends Exception {

    public InfiCompressedException() {
        super();
    }

    public InfiCompressedException(String message) {
        super(message);
    }

    public InfiCompressedException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public InfiCompressedException(Throwable throwable) {
        super(throwable);
    }
}
