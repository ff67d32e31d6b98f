/*
 * Parses small plist strings with PlistParser and reads its values map, which pairs each key's
 * text with the value text that follows it.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

public class PlistParserTest {

    @Test
    public void readsEachKeyWithItsValue() {
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>version</key><integer>3</integer><key>scale</key><real>1.5</real></dict></plist>";

        // The second argument does not restrict storage: the real after the integer is read too.
        PlistParser parser = new PlistParser(new InputSource(new StringReader(plist)), "integer");

        assertEquals("3", parser.values.get("version"));
        assertEquals("1.5", parser.values.get("scale"));
    }

    @Test
    public void keepsTheWholeTextOfKeysAndValuesWithEntities() {
        String plist = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
                + "<key>Tom &amp; Jerry</key><string>R&amp;D &lt;team&gt;</string></dict></plist>";

        PlistParser parser = new PlistParser(new InputSource(new StringReader(plist)), "string");

        // Entities must come back decoded, each key and value joined into one string.
        assertEquals("R&D <team>", parser.values.get("Tom & Jerry"));
    }
}
