/*
 * Serialize and Deserialize agree on fixed slot positions. A command is kind, method name,
 * overload, object name, source ordinal and parameters. A response is kind, return value,
 * exception-type ordinal and exception message. Decoding tells the two apart by slot 0 alone, so
 * changing either layout means changing both methods together.
 */
package Quavora.NCache.Management.RPC;

import Quavora.NCache.Common.Communication.IChannelFormatter;
import Quavora.NCache.Common.RPCFramework.TargetMethodParameter;

import com.quavora.ncache.common.protobuf.ManagementCommandProtocol.ManagementCommand;
import com.quavora.ncache.common.protobuf.ManagementResponseProtocol.ExceptionResponse;
import com.quavora.ncache.common.protobuf.ManagementResponseProtocol.ManagementResponse;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.IOException;

/**
 * Turns management commands and responses into bytes and back: their fields go as one array of
 * typed values through the compact serializer, led by the kind of message.
 */
public class ManagementChannelFormatter implements IChannelFormatter
{
    /**
     * Decoding compares slot 0 against these boxed Byte values with equals.
     */
    private static final Byte COMMAND = 1;
    private static final Byte RESPONSE = 2;

    @Override
    public byte[] Serialize(Object graph) throws IOException
    {
        Object[] fields;
        // Anything that is not a command is cast to a response, so any other type throws
        // ClassCastException.
        if (graph instanceof ManagementCommand)
        {
            ManagementCommand command = (ManagementCommand) graph;
            // The source goes as its ordinal. Reordering SourceType's constants changes what a
            // given number means, so both ends need the same order: ordinal 1 always decodes to
            // the second constant.
            fields = new Object[]{COMMAND, command.getMethodName(), command.getOverload(), command.getObjectName(), command.getSource().ordinal(), command.getParameters()};
        }
        else
        {
            ManagementResponse response = (ManagementResponse) graph;
            ExceptionResponse exception = response.getException();
            // A response without an exception sends two nulls, and the null type slot is what
            // marks "no exception" on decode.
            fields = new Object[]{RESPONSE, response.get_returnValue(), exception == null ? null : exception.getType().ordinal(), exception == null ? null : exception.getMessage()};
        }
        // Every slot, including any return value, must be something the default compact formatter
        // can serialize.
        return FormatterServices.getDefault().toByteBuffer(fields);
    }

    @Override
    public Object Deserialize(byte[] buffer) throws IOException, ClassNotFoundException
    {
        Object[] fields = (Object[]) FormatterServices.getDefault().fromByteBuffer(buffer);
        // Any kind value other than COMMAND is read as a response.
        if (COMMAND.equals(fields[0]))
        {
            // An ordinal outside SourceType's range throws ArrayIndexOutOfBoundsException here.
            return ManagementCommand.newBuilder().setMethodName((String) fields[1]).setOverload((Integer) fields[2]).setObjectName((String) fields[3])
                    .setSource(ManagementCommand.SourceType.values()[(Integer) fields[4]]).setParameters((TargetMethodParameter) fields[5]).build();
        }
        ManagementResponse.Builder response = ManagementResponse.newBuilder().setReturnValue(fields[1]);
        // The exception is rebuilt only when its type slot is non-null; its message may still be
        // null.
        if (fields[2] != null) response.setException(new ExceptionResponse(ExceptionResponse.Type.values()[(Integer) fields[2]], (String) fields[3]));
        return response.build();
    }
}
