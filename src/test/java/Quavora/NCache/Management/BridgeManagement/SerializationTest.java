/*
 * Round-trips bridge types, maps and arrays through FormatterServices' byte buffers and checks the
 * registry's clash rules. registerCompactTypes runs first so the bridge types have handles;
 * RoundTrip writes a graph to a fresh buffer and reads it straight back.
 */
package Quavora.NCache.Management.BridgeManagement;

import Quavora.NCache.Bridging.Configuration.BridgeConfiguration;

import com.quavora.ncache.serialization.core.io.surrogates.NCacheArgumentException;
import com.quavora.ncache.serialization.standard.FormatterServices;

import java.io.IOException;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

import static Quavora.NCache.Management.BridgeManagement.TestHost.Config;
import static org.junit.Assert.*;

public class SerializationTest
{
    private static final FormatterServices formatter = FormatterServices.getDefault();

    @BeforeClass
    public static void Register()
    {
        BridgeServer.registerCompactTypes();
    }

    private static Object RoundTrip(Object graph) throws Exception
    {
        return formatter.fromByteBuffer(formatter.toByteBuffer(graph));
    }

    @Test
    public void TravellingObjectsComeBackEqual() throws Exception
    {
        // BridgeStatus comes back through its own Serialize and Deserialize with _status restored.
        assertEquals(BridgeStatus.RUNNING, ((BridgeStatus) RoundTrip(new BridgeStatus(BridgeStatus.RUNNING)))._status);
        assertEquals("One", ((BridgeConfiguration) RoundTrip(Config("One"))).getID());

        HashMap map = new HashMap();
        map.put("one", Config("One"));
        // A null value is written as a lone NULL tag and comes back as a present key with a null
        // value.
        map.put("none", null);
        HashMap back = (HashMap) RoundTrip(map);
        assertEquals("One", ((BridgeConfiguration) back.get("one")).getID());
        assertTrue(back.containsKey("none"));

        Object array = RoundTrip(new BridgeConfiguration[]{Config("A"), null});
        // The array tag carries the element type, so the result is BridgeConfiguration[] and not
        // Object[].
        assertEquals(BridgeConfiguration[].class, array.getClass());
        assertEquals("A", ((BridgeConfiguration[]) array)[0].getID());
        assertNull(((BridgeConfiguration[]) array)[1]);
    }

    @Test(expected = IOException.class)
    public void AnUnregisteredTypeFails() throws Exception
    {
        // StringBuilder is neither built in nor registered, so WriteType throws ArgumentException,
        // which is an IOException.
        formatter.toByteBuffer(new StringBuilder("not registered"));
    }

    @Test
    public void RegisteringTheSamePairIsQuietAndAClashThrows() throws Exception
    {
        // Passes quietly only if registerCompactTypes gave BridgeStatus handle 175; any other
        // handle would throw here.
        formatter.registerKnownTypes(BridgeStatus.class, (short) 175);
        try
        {
            formatter.registerKnownTypes(BridgeStatus.class, (short) 999);
            fail("a second handle for a type");
        }
        catch (NCacheArgumentException e)
        {
        }
        try
        {
            // The handle check comes first, so 175 is refused for BridgeInfo whether or not
            // BridgeInfo has a handle of its own.
            formatter.registerKnownTypes(BridgeInfo.class, (short) 175);
            fail("a handle already taken");
        }
        catch (NCacheArgumentException e)
        {
        }
    }
}
