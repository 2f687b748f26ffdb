/*
 * Carries a management command as a mutable value: a Builder writes the method name, overload
 * number, target object name, source and parameters straight into one ManagementCommand, and build
 * hands that same instance back. A command whose setters were never called has null names and
 * source, overload 0, and a newly constructed TargetMethodParameter.
 */
package com.quavora.ncache.common.protobuf;

import Quavora.NCache.Common.RPCFramework.TargetMethodParameter;

/**
 * A management command: the method to run on the named object, and its parameters.
 */
public final class ManagementCommandProtocol
{
    public static final class ManagementCommand
    {
        public enum SourceType
        {
            MANAGER,
            TOOL
        }

        private String _methodName;
        /**
         * Left at 0 when setOverload is never called.
         */
        private int _overload;
        private String _objectName;
        private SourceType _source;
        /**
         * Starts as a new object, so getParameters returns null only after setParameters(null).
         */
        private TargetMethodParameter _parameters = new TargetMethodParameter();

        public static Builder newBuilder()
        {
            return new Builder();
        }

        public String getMethodName()
        {
            return _methodName;
        }

        public int getOverload()
        {
            return _overload;
        }

        public String getObjectName()
        {
            return _objectName;
        }

        public SourceType getSource()
        {
            return _source;
        }

        public TargetMethodParameter getParameters()
        {
            return _parameters;
        }

        public static final class Builder
        {
            /**
             * Created with the builder, so every builder has exactly one command for all its
             * setters to fill.
             */
            private final ManagementCommand _command = new ManagementCommand();

            public Builder setMethodName(String value)
            {
                _command._methodName = value;
                return this;
            }

            public Builder setOverload(int value)
            {
                _command._overload = value;
                return this;
            }

            public Builder setObjectName(String value)
            {
                _command._objectName = value;
                return this;
            }

            public Builder setSource(SourceType value)
            {
                _command._source = value;
                return this;
            }

            public Builder setParameters(TargetMethodParameter value)
            {
                _command._parameters = value;
                return this;
            }

            /**
             * Returns the builder's own command, not a copy, so setters called after build still
             * change the command already returned, and repeated build calls yield the same object.
             */
            public ManagementCommand build()
            {
                return _command;
            }
        }
    }
}
