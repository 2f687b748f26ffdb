/*
 * Converts a message object to bytes and back for management traffic.
 */
package Quavora.NCache.Common.Communication;

import java.io.IOException;

public interface IChannelFormatter
{
    byte[] Serialize(Object graph) throws IOException;

    Object Deserialize(byte[] buffer) throws IOException, ClassNotFoundException;
}
