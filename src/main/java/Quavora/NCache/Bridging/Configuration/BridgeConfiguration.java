/*
 * A bridge's settings, which hold only its ID. ConfigurationBuilder maps the class to a "bridge"
 * element and the ID to that element's "id" attribute. The compact serializer writes the ID as one
 * object, and clone makes a shallow copy.
 */
package Quavora.NCache.Bridging.Configuration;

import Quavora.NCache.Common.Configuration.ConfigurationName;

import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.IOException;

@ConfigurationName("bridge")
public class BridgeConfiguration implements InternalCompactSerializable, Cloneable
{
    @ConfigurationName("id")
    private String _id;

    public String getID()
    {
        return _id;
    }

    public void setID(String id)
    {
        _id = id;
    }

    @Override
    public BridgeConfiguration clone() throws CloneNotSupportedException
    {
        // The copy shares the ID reference with the original, which is enough because String is
        // immutable.
        return (BridgeConfiguration) super.clone();
    }

    @Override
    public void Serialize(CompactWriter writer) throws IOException
    {
        writer.WriteObject(_id);
    }

    @Override
    public void Deserialize(CompactReader reader) throws IOException, ClassNotFoundException
    {
        // This must read exactly what Serialize wrote, which is one object, cast back to String.
        _id = (String) reader.ReadObject();
    }
}
