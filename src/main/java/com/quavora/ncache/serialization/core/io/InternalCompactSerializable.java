package com.quavora.ncache.serialization.core.io;

import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.IOException;

/**
 * A type that writes and reads its own fields. A registered one is created without a constructor
 * when it is read, so Deserialize must set every field it needs.
 */
public interface InternalCompactSerializable
{
    void Serialize(CompactWriter writer) throws IOException;

    void Deserialize(CompactReader reader) throws IOException, ClassNotFoundException;
}
