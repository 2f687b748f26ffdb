/*
 * Keeps a process-wide, two-way map between classes and short handles, which CompactWriter and
 * CompactReader reach through getDefault, and offers whole-buffer serialization on top of them.
 * Registration is synchronized so both maps change together, while lookups read the concurrent
 * maps without the lock. toByteBuffer writes one object graph into a fresh byte array and
 * fromByteBuffer reads one back; a type that is neither built in, Object nor an array must be
 * registered before either side can handle it.
 */
package com.quavora.ncache.serialization.standard;

import com.quavora.ncache.serialization.core.io.surrogates.NCacheArgumentException;
import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The compact serializer's registry of known types, each under its own handle.
 */
public class FormatterServices
{
    private static final FormatterServices s_default = new FormatterServices();

    private final ConcurrentHashMap<Class, Short> _handles = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Short, Class> _types = new ConcurrentHashMap<>();

    public static FormatterServices getDefault()
    {
        return s_default;
    }

    /**
     * Registering the same pair again does nothing; a handle or a type already taken by another
     * is refused.
     */
    public synchronized void registerKnownTypes(Class type, short handle) throws NCacheArgumentException
    {
        Class known = _types.get(handle);
        Short knownHandle = _handles.get(type);
        // Both maps must agree for a repeat to pass; example: registering BridgeStatus with 175 a
        // second time returns here.
        if (known == type && knownHandle != null && knownHandle == handle) return;
        // A handle held by any other type is refused before the type's own handle is checked.
        if (known != null) throw new NCacheArgumentException("Handle " + handle + " is already registered for " + known.getName());
        if (knownHandle != null) throw new NCacheArgumentException(type.getName() + " is already registered with handle " + knownHandle);
        // Both puts happen inside the lock, so each handle maps to one type and that type back to
        // it.
        _handles.put(type, handle);
        _types.put(handle, type);
    }

    public Short getHandle(Class type)
    {
        return _handles.get(type);
    }

    public Class getType(short handle)
    {
        return _types.get(handle);
    }

    /**
     * Each call uses a new writer and stream, so calls share only the registry.
     */
    public byte[] toByteBuffer(Object graph) throws IOException
    {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        new CompactWriter(stream).WriteObject(graph);
        return stream.toByteArray();
    }

    /**
     * Reads exactly one object; any bytes after it are ignored.
     */
    public Object fromByteBuffer(byte[] buffer) throws IOException, ClassNotFoundException
    {
        return new CompactReader(new ByteArrayInputStream(buffer)).ReadObject();
    }
}
