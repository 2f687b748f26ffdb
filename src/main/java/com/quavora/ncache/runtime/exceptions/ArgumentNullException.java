/*
 * An ArgumentException, hence an IOException, whose message names the null parameter.
 */
package com.quavora.ncache.runtime.exceptions;

public class ArgumentNullException extends ArgumentException
{
    public ArgumentNullException(String paramName)
    {
        super("Value can not be null. Parameter name: " + paramName);
    }
}
