/*
 * Single-method contract that lets a form report whether its current input is valid.
 */
package com.lanlalor.infi.login;

public interface FormValidation {
    boolean isFormValid();
}
