/*
 * Checked, message-only exception; callers must catch or declare it.
 */
package com.quavora.ncache.runtime.exceptions;

public class LocalVerificationFailedException extends Exception
{
    public LocalVerificationFailedException(String message)
    {
        super(message);
    }
}
