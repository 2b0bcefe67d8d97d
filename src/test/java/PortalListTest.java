/*
 * Tests RTX.pushDNS, which parses the portals array of a JSON object, made of rtxnames/rtxurls
 * pairs, into an RTXArray. It also tests the list's lookup by name, its duplicate check and its
 * removal. The first test shows that the list is emptied before filling. The second shows that a
 * parse stopping partway keeps what it parsed before the bad entry.
 */
import com.renvavo.spark195.MODS.itam.RTX;
import com.renvavo.spark195.MODS.itam.RTXArray;
import com.renvavo.spark195.MODS.itam.RTXModel;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PortalListTest {

    @Test
    public void pushDNSFillsTheListThatIsLookedUpAndEdited() throws Exception {
        RTXArray<RTXModel> portals = new RTXArray<>();
        // A blank entry is placed here beforehand; the size of 2 after the push shows that pushDNS
        // drops it.
        portals.add(new RTXModel());
        RTX.pushDNS(portals, "{\"portals\":[{\"rtxnames\":\"One\",\"rtxurls\":\"http://one/\"},"
                + "{\"rtxnames\":\"Two\",\"rtxurls\":\"http://two/\"}]}");

        assertEquals(2, portals.size());
        assertEquals("http://two/", portals.getDNSUrlByDNSName("Two"));
        assertNull(portals.getDNSUrlByDNSName("Three"));

        RTXModel two = portals.get(1);
        // addIfNotPresent goes by contains, which uses equals. The same instance is found, so
        // nothing is added and false comes back.
        assertFalse(portals.addIfNotPresent(two));
        assertTrue(portals.removeByValue(two));
        // After removal the lookup walks only "One", finds no match and returns null.
        assertNull(portals.getDNSUrlByDNSName("Two"));
        assertEquals(1, portals.size());
    }

    @Test
    public void aPortalWithoutUrlFailsTheParseAfterThoseBeforeIt() {
        RTXArray<RTXModel> portals = new RTXArray<>();
        // The second portal has no rtxurls, so parsing throws there.
        assertThrows(JSONException.class, () -> RTX.pushDNS(portals,
                "{\"portals\":[{\"rtxnames\":\"One\",\"rtxurls\":\"http://one/\"},"
                + "{\"rtxnames\":\"Two\"},{\"rtxnames\":\"Three\",\"rtxurls\":\"http://three/\"}]}"));

        // Only One was kept: entries are added as they are parsed, the exception ends the loop
        // before Three, and nothing is rolled back.
        assertEquals(1, portals.size());
        assertEquals("http://one/", portals.getDNSUrlByDNSName("One"));
    }
}
