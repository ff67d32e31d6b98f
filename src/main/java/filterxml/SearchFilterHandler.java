/*
 * A SAX handler that turns each item element into a SearchFilter, filling primaryText from its key
 * child and secondaryText from its value child, and appends the finished filter to result.primary
 * when the item closes. Three flags track which element is open, and text is cleared at every
 * start tag and collected only inside key or value. Before parsing starts, result must be set and
 * its primary must hold a list.
 */
package filterxml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.List;

import app.dispatch.DispatchHolder;
import searchfilter.SearchFilter;

/**
 * Reads search filters: each item element gives one filter, its key element the primary text and
 * its value element the secondary text. The filters go to the list of the result holder.
 */
public class SearchFilterHandler extends DefaultHandler {
    public boolean inItem;
    public boolean inKey;
    public boolean inValue;
    public DispatchHolder result;
    private SearchFilter current;
    private final StringBuilder text = new StringBuilder();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // When the parser is not namespace-aware and leaves localName empty, the element name
        // comes from qName instead.
        String name = localName == null || localName.isEmpty() ? qName : localName;
        text.setLength(0);
        if ("item".equals(name)) {
            inItem = true;
            current = new SearchFilter();
        } else if (inItem && "key".equals(name)) {
            inKey = true;
        } else if (inItem && "value".equals(name)) {
            inValue = true;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (inKey || inValue) {
            text.append(ch, start, length);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null || localName.isEmpty() ? qName : localName;
        // The text is trimmed, so whitespace and newlines around the key are dropped.
        if (inKey && "key".equals(name)) {
            current.primaryText = text.toString().trim();
            inKey = false;
        } else if (inValue && "value".equals(name)) {
            current.secondaryText = text.toString().trim();
            inValue = false;
        } else if (inItem && "item".equals(name)) {
            ((List<Object>) result.primary).add(current);
            current = null;
            inItem = false;
        }
    }
}
