/*
 * Carries a call's arguments in order. Serialize writes a count and then each object, and
 * Deserialize rebuilds the list from that count, so the two methods must keep the same layout.
 */
package Quavora.NCache.Common.RPCFramework;

import com.quavora.ncache.serialization.core.io.InternalCompactSerializable;
import com.quavora.ncache.serialization.standard.io.CompactReader;
import com.quavora.ncache.serialization.standard.io.CompactWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The ordered parameters of one management call.
 */
public class TargetMethodParameter implements InternalCompactSerializable
{
    private ArrayList<Object> _parameterList = new ArrayList<>();

    public void AddParameter(Object parameter)
    {
        _parameterList.add(parameter);
    }

    public ArrayList<Object> getParameterList()
    {
        // This returns the live list, so changes made through it reach the serialized form.
        return _parameterList;
    }

    @Override
    public void Serialize(CompactWriter writer) throws IOException
    {
        // The count comes first so that Deserialize knows how many objects to read.
        writer.Write(_parameterList.size());
        for (Object parameter : _parameterList)
            writer.WriteObject(parameter);
    }

    @Override
    public void Deserialize(CompactReader reader) throws IOException, ClassNotFoundException
    {
        // A fresh list means entries from earlier use of this object never mix with the decoded
        // ones.
        _parameterList = new ArrayList<>();
        // A count of zero or less leaves the list empty.
        for (int count = reader.ReadInt32(); count > 0; count--)
            _parameterList.add(reader.ReadObject());
    }
}
