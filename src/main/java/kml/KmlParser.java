/*
 * Reads KML with a pull parser in one pass, building one SearchFilter per Placemark element. The
 * parser tracks the innermost open tag and the placemark being filled; text events fill the
 * placemark's fields by tag, and the closing Placemark tag adds it to the list. A parse error
 * stops the loop but keeps every placemark closed before it.
 */
package kml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

import searchfilter.SearchFilter;

/**
 * Reads the placemarks of a KML document: for each one its name (primaryText), its description
 * (secondaryText) and its coordinates as KML writes them, "lon,lat[,alt] lon,lat..." (searchText).
 */
public final class KmlParser {

    public final ArrayList<SearchFilter> placemarks = new ArrayList<>();

    private KmlParser() {
    }

    public static KmlParser parse(String kml) {
        KmlParser result = new KmlParser();
        // A null document gives an empty list, never null.
        if (kml == null) {
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(kml));
            SearchFilter current = null;
            // Cleared at every end tag, so text after a closing tag, such as whitespace between
            // two elements, is never taken for the closed element.
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("Placemark".equals(tag)) {
                        // A new Placemark start drops any placemark still unfinished.
                        current = new SearchFilter();
                    }
                } else if (event == XmlPullParser.TEXT && current != null && tag != null) {
                    String text = parser.getText().trim();
                    if (text.isEmpty()) {
                        // Whitespace-only text between elements is skipped.
                        continue;
                    }
                    if ("coordinates".equals(tag)) {
                        // Coordinates split over several text events are joined with one space,
                        // and whitespace runs collapse, so "1,2,0\n   3,4,0" becomes "1,2,0
                        // 3,4,0".
                        current.searchText = (current.searchText.isEmpty() ? "" : current.searchText + " ")
                                + text.replaceAll("\\s+", " ");
                    } else if ("name".equals(tag)) {
                        // A later name inside the same placemark replaces an earlier one;
                        // description works the same way.
                        current.primaryText = text;
                    } else if ("description".equals(tag)) {
                        current.secondaryText = text;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    // Only a placemark whose closing tag was read is added; one cut off by an
                    // error is lost.
                    if ("Placemark".equals(parser.getName()) && current != null) {
                        result.placemarks.add(current);
                        current = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception malformed) {
            // what was read before the fault is kept
        }
        return result;
    }
}
