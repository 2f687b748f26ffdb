/*
 * Rebuilds values from the tagged stream CompactWriter produces, using its tag constants and
 * built-in type list. ReadObject reads a one-byte tag, resolves it to a class through ReadType (a
 * built-in index, an array, Object, or a handle looked up in FormatterServices), then reads the
 * value in that type's layout; maps, arrays and InternalCompactSerializable types recurse back
 * into ReadObject. Those last types are created without a constructor and filled by their own
 * Deserialize, which calls this reader's raw reads.
 */
package com.quavora.ncache.serialization.standard.io;

import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import sun.reflect.ReflectionFactory;

/**
 * Reads what CompactWriter wrote.
 */
public class CompactReader
{
    private final DataInputStream _stream;

    public CompactReader(InputStream stream)
    {
        _stream = new DataInputStream(stream);
    }

    public byte ReadByte() throws IOException
    {
        return _stream.readByte();
    }

    public int ReadInt32() throws IOException
    {
        return _stream.readInt();
    }

    public long ReadInt64() throws IOException
    {
        return _stream.readLong();
    }

    public Object ReadObject() throws IOException, ClassNotFoundException
    {
        byte tag = ReadByte();
        // A NULL tag stands alone; no type or value follows it.
        if (tag == CompactWriter.NULL) return null;
        if (tag == CompactWriter.ARRAY)
        {
            // Layout is the ARRAY tag, the element type's tag or tags, an int length, then each
            // element as a full tagged object; example: BridgeConfiguration[]{x, null} reads 8, 9
            // and a handle, 2, then x tagged, then 0.
            Class component = ReadType(ReadByte());
            Object array = Array.newInstance(component, ReadInt32());
            for (int i = 0; i < Array.getLength(array); i++)
                Array.set(array, i, ReadObject());
            return array;
        }
        // ReadType may read more than the tag here, such as the two-byte handle after REGISTERED.
        Class type = ReadType(tag);
        if (type == String.class) return new String(ReadBytes(), StandardCharsets.UTF_8);
        if (type == Boolean.class) return _stream.readBoolean();
        if (type == Byte.class) return ReadByte();
        if (type == Integer.class) return ReadInt32();
        if (type == Long.class) return ReadInt64();
        if (type == byte[].class) return ReadBytes();
        if (type == HashMap.class)
        {
            HashMap map = new HashMap();
            for (int count = ReadInt32(); count > 0; count--)
                map.put(ReadObject(), ReadObject());
            return map;
        }
        // An OBJECT tag resolves to Object.class, which fails this check, so a plain Object cannot
        // be read back.
        if (!InternalCompactSerializable.class.isAssignableFrom(type)) throw new IOException(type.getName() + " can not be compact deserialized");
        InternalCompactSerializable graph = (InternalCompactSerializable) Create(type);
        graph.Deserialize(this);
        return graph;
    }

    private byte[] ReadBytes() throws IOException
    {
        // A negative length makes the allocation throw NegativeArraySizeException.
        byte[] bytes = new byte[ReadInt32()];
        _stream.readFully(bytes);
        return bytes;
    }

    private Class ReadType(byte tag) throws IOException
    {
        // Each nested ARRAY tag adds one array level, so 8, 8, 1 gives String[][].
        if (tag == CompactWriter.ARRAY) return ReadType(ReadByte()).arrayType();
        if (tag == CompactWriter.OBJECT) return Object.class;
        if (tag == CompactWriter.REGISTERED)
        {
            short handle = _stream.readShort();
            Class type = FormatterServices.getDefault().getType(handle);
            if (type == null) throw new IOException("No compact type is registered with handle " + handle);
            return type;
        }
        // Only tags 1 to 7 index BUILT_IN here; 0 is NULL, and ARRAY, REGISTERED and OBJECT are
        // handled above, so a byte above 127, read as negative, also fails.
        if (tag > 0 && tag < CompactWriter.BUILT_IN.size()) return CompactWriter.BUILT_IN.get(tag);
        throw new IOException("Unknown compact type tag " + tag);
    }

    /**
     * Creates the object without calling any of its constructors; Deserialize then fills it.
     */
    private static Object Create(Class type) throws IOException
    {
        try
        {
            // A serialization constructor built from Object's gives an instance whose own
            // constructors and field initializers never ran, so its fields hold default values
            // until Deserialize sets them.
            return ReflectionFactory.getReflectionFactory().newConstructorForSerialization(type, Object.class.getDeclaredConstructor()).newInstance();
        }
        catch (ReflectiveOperationException e)
        {
            throw new IOException("Can not create " + type.getName(), e);
        }
    }
}
