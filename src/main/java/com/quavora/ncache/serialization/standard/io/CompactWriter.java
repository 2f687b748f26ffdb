/*
 * Turns values into the tagged format CompactReader reads, and gives registered types raw Write
 * calls for their own fields. WriteObject writes a type tag through WriteType and then the value:
 * UTF-8 strings and byte arrays with an int length prefix, booleans, bytes, ints and longs as
 * big-endian primitives, maps as a count of key and value objects, arrays as a length and their
 * elements, and InternalCompactSerializable objects through their own Serialize. A type that is
 * not built in, Object, an array or registered in FormatterServices ends in ArgumentException.
 */
package com.quavora.ncache.serialization.standard.io;

import com.quavora.ncache.runtime.exceptions.ArgumentException;
import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes raw values, and typed values as a type tag followed by the value.
 */
public class CompactWriter
{
    /**
     * Tags 8 to 10 sit just past BUILT_IN's last index, 7, so they never clash with a built-in
     * type's tag.
     */
    static final byte NULL = 0;
    static final byte ARRAY = 8;
    static final byte REGISTERED = 9;
    static final byte OBJECT = 10;
    /** The built-in types; a type's tag is its index here. */
    static final List<Class> BUILT_IN = List.of(Void.class, String.class, Boolean.class, Byte.class, Integer.class, Long.class, byte[].class, HashMap.class);

    private final DataOutputStream _stream;

    public CompactWriter(OutputStream stream)
    {
        _stream = new DataOutputStream(stream);
    }

    public void Write(byte value) throws IOException
    {
        _stream.writeByte(value);
    }

    public void Write(int value) throws IOException
    {
        _stream.writeInt(value);
    }

    public void Write(long value) throws IOException
    {
        _stream.writeLong(value);
    }

    public void WriteObject(Object graph) throws IOException
    {
        if (graph == null)
        {
            Write(NULL);
            return;
        }
        // The tag is written before the branches below, so a value that gets a tag but matches no
        // branch, such as a registered class that is not InternalCompactSerializable, throws with
        // its tag already in the stream.
        WriteType(graph.getClass());
        if (graph instanceof String)
        {
            byte[] bytes = ((String) graph).getBytes(StandardCharsets.UTF_8);
            Write(bytes.length);
            _stream.write(bytes);
        }
        else if (graph instanceof Boolean) _stream.writeBoolean((Boolean) graph);
        else if (graph instanceof Byte) Write((byte) (Byte) graph);
        else if (graph instanceof Integer) Write((int) (Integer) graph);
        else if (graph instanceof Long) Write((long) (Long) graph);
        else if (graph instanceof byte[])
        {
            // byte[] has its own tag, 6, so it is written as a length and raw bytes rather than as
            // an array of tagged Byte values.
            Write(((byte[]) graph).length);
            _stream.write((byte[]) graph);
        }
        else if (graph instanceof HashMap)
        {
            // Entries follow the map's iteration order, key before value, each written as a full
            // tagged object.
            Write(((HashMap) graph).size());
            for (Object entry : ((HashMap) graph).entrySet())
            {
                WriteObject(((Map.Entry) entry).getKey());
                WriteObject(((Map.Entry) entry).getValue());
            }
        }
        else if (graph.getClass().isArray())
        {
            // Example: new BridgeConfiguration[]{a, null} writes 8, REGISTERED with its handle,
            // length 2, a tagged, then a single 0 byte for the null.
            Write(Array.getLength(graph));
            for (int i = 0; i < Array.getLength(graph); i++)
                WriteObject(Array.get(graph, i));
        }
        else if (graph instanceof InternalCompactSerializable) ((InternalCompactSerializable) graph).Serialize(this);
        else throw new ArgumentException(graph.getClass().getName() + " can not be compact serialized");
    }

    /**
     * An array's tag is followed by its element type, so it is read back as the same array type.
     */
    private void WriteType(Class type) throws IOException
    {
        // indexOf needs an exact class match, and tag > 0 rejects both a miss (-1) and Void at
        // index 0.
        int tag = BUILT_IN.indexOf(type);
        if (tag > 0) Write((byte) tag);
        else if (type == Object.class) Write(OBJECT);
        else if (type.isArray())
        {
            Write(ARRAY);
            // Recurses for the element type, so String[][] writes 8, 8, 1.
            WriteType(type.getComponentType());
        }
        else
        {
            Short handle = FormatterServices.getDefault().getHandle(type);
            if (handle == null) throw new ArgumentException(type.getName() + " is not a known compact type");
            Write(REGISTERED);
            // Written as two big-endian bytes, matching readShort in the reader.
            _stream.writeShort(handle);
        }
    }
}
