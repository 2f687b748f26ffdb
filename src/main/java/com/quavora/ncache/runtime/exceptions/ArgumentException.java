package com.quavora.ncache.runtime.exceptions;

import java.io.IOException;

/**
 * An IOException, so that the compact writer reports a value it can't write as one.
 */
public class ArgumentException extends IOException
{
    public ArgumentException(String message)
    {
        super(message);
    }
}
