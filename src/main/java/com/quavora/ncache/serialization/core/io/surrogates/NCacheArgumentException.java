/*
 * A checked exception built from a message alone, so callers must declare or catch it.
 */
package com.quavora.ncache.serialization.core.io.surrogates;

public class NCacheArgumentException extends Exception
{
    public NCacheArgumentException(String message)
    {
        super(message);
    }
}
