/*
 * A checked exception that carries a message and no cause.
 */
package com.quavora.ncache.runtime.exceptions;

public class LicensingException extends Exception
{
    public LicensingException(String message)
    {
        super(message);
    }
}
