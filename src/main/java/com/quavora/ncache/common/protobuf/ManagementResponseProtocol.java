/*
 * Carries the outcome of a management command: a Builder fills one ManagementResponse with a
 * return value and an optional ExceptionResponse, and build returns that same instance. An
 * ExceptionResponse pairs a SECURITY or GENERAL type with a message and never changes after
 * construction.
 */
package com.quavora.ncache.common.protobuf;

/**
 * The answer to a management command: its return value, or the exception it ended with.
 */
public final class ManagementResponseProtocol
{
    public static final class ManagementResponse
    {
        private Object _returnValue;
        private ExceptionResponse _exception;

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public Object get_returnValue()
        {
            return _returnValue;
        }

        /**
         * Checks only the exception field, so it is true even when a return value was set as well;
         * the two fields are independent.
         */
        public boolean hasException()
        {
            return _exception != null;
        }

        public ExceptionResponse getException()
        {
            return _exception;
        }

        public static final class Builder
        {
            private final ManagementResponse _response = new ManagementResponse();

            public Builder setReturnValue(Object value)
            {
                _response._returnValue = value;
                return this;
            }

            public Builder setException(ExceptionResponse value)
            {
                _response._exception = value;
                return this;
            }

            public ManagementResponse build()
            {
                // Hands back the builder's own response, not a copy.
                return _response;
            }
        }
    }

    public static final class ExceptionResponse
    {
        public enum Type
        {
            SECURITY,
            GENERAL
        }

        private final Type _type;
        private final String _message;

        public ExceptionResponse(Type type, String message)
        {
            _type = type;
            _message = message;
        }

        public Type getType()
        {
            return _type;
        }

        public String getMessage()
        {
            return _message;
        }
    }
}
