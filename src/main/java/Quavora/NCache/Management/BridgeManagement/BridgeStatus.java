/*
 * Holds one bridge's state as a single byte and sends exactly that byte through compact
 * serialization. BridgeServiceBase builds an UNAVAILABLE instance whenever a status query fails.
 */
package Quavora.NCache.Management.BridgeManagement;

import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.IOException;

public class BridgeStatus implements InternalCompactSerializable {
    public static final byte UN_REGISTERED = 0;
    public static final byte REGISTERED = 1;
    public static final byte STOPPED = 3;
    public static final byte RUNNING = 5;
    public static final byte UNAVAILABLE = 7;
    byte _status = UN_REGISTERED;

    public BridgeStatus(byte status) {
        _status = status;
    }

    /**
     * Overwrites whatever the constructor set, so this read must mirror the one-byte write in
     * Serialize.
     */
    public void Deserialize(CompactReader reader) throws IOException,ClassNotFoundException {
        _status = reader.ReadByte();
    }

    public void Serialize(CompactWriter writer)throws IOException {
        writer.Write(_status);
    }

}
