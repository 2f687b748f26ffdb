/*
 * Checked and message-only; it shadows java.lang.SecurityException wherever imported.
 */
package com.quavora.ncache.runtime.exceptions;

public class SecurityException extends Exception
{
    public SecurityException(String message)
    {
        super(message);
    }
}
