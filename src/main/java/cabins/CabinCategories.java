package cabins;

import android.content.Context;

public class CabinCategories {
    public static String getLabel(Context arg0, String arg1) {
        return null;
    }
}
