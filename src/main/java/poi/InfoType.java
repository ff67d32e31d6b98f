package poi;

import com.globus.cosmos.guides.R;

/**
 * The kinds of correction a user can send about a POI (the rows of ReportPoiErrorDialog, by their
 * string id) and the ZSUGGESTPOICORRECTION column each kind fills.
 */
public class InfoType {

    /** Null for a kind without a column of its own; its text then goes to ZTYPE and ZINFO. */
    public static String getColumnName(int infoType) {
        if (infoType == R.string.Address___Contact) {
            return "ZCONTACTINFOS";
        }
        if (infoType == R.string.Opening_Hours) {
            return "ZOPENINGHOURS";
        }
        if (infoType == R.string.Prices) {
            return "ZPRICINGINFOS";
        }
        if (infoType == R.string.Transport) {
            return "ZTRANSPORTINFOS";
        }
        return null;
    }
}
