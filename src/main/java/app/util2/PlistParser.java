/*
 * SAX handler that parses the XML source while it is being constructed. It fills values, in
 * document order, with each key element's text mapped to the text of the following element named
 * valueTag, and it also accepts real elements when valueTag is integer. Any parse error is
 * swallowed, so values holds whatever was collected before it. The expectingValue and inValue
 * flags mark whether the open element is a key or a wanted value, and text is emptied at every
 * start tag.
 */
package app.util2;

import java.util.LinkedHashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class PlistParser extends DefaultHandler {
    public final LinkedHashMap values = new LinkedHashMap();
    public final String keyTag;
    public final String valueTag;
    public boolean expectingValue;
    public boolean inValue;
    public String currentKey;
    public final StringBuilder text = new StringBuilder();

    public PlistParser(final InputSource source, final String valueTag) {
        keyTag = "key";
        this.valueTag = valueTag;
        try {
            final SAXParserFactory spf = SAXParserFactory.newInstance();
            // startElement matches on localName, which only a namespace-aware parser fills in
            spf.setNamespaceAware(true);
            final SAXParser sp = spf.newSAXParser();
            final XMLReader xr = sp.getXMLReader();
            // external entities are not resolved; parsers without these features are used as they are
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (final Exception ignored) {
            }
            xr.setContentHandler(this);
            xr.parse(source);
        } catch (final Exception ignored) {
        }
    }

    @Override
    public final void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
    {
        text.setLength(0);
        if (localName.equals(keyTag))
        {
            expectingValue = true;
            inValue = false;
        }
        else if (localName.equals(valueTag) ||
                ("integer".equalsIgnoreCase(valueTag) && "real".equalsIgnoreCase(localName)))
        {
            expectingValue = false;
            inValue = true;
        }
        else
        {
            expectingValue = false;
            inValue = false;
        }
    }

    @Override
    public final void endElement(final String uri, final String localName, final String qName)
    {
        if (inValue)
        {
            // After a value the key is cleared, so a later value with no key of its own is stored
            // under the empty string.
            currentKey = "";
        }
        expectingValue = false;
        inValue = false;
    }

    @Override
    public final void characters(final char[] ch, final int start, final int length)
    {
        if (expectingValue)
        {
            // Character data may arrive in several chunks; text keeps growing, so each call
            // rewrites the key or the map entry with the full text so far; for example, "ab" split
            // as "a" and "b" ends as "ab".
            currentKey = text.append(ch, start, length).toString();
        }
        else if (inValue)
        {
            values.put(currentKey, text.append(ch, start, length).toString());
        }
    }
}
