/*
 * Holds two attribute id arrays that are built once, in a static initializer, when the class first
 * loads.
 */
package app.config;

import com.globus.cosmos.guides.R;

public abstract class ThemeAttrs {
    /**
     * Fifteen raw attribute ids; each one sits at the index it is assigned below.
     */
    public static final int[] attrIds;
    /**
     * Three ids for the title, headline and body text appearances, taken from the app's generated
     * R class.
     */
    public static final int[] extraAttrIds;

    static {
        int[] ia = new int[15];
        ia[0] = 16842804;
        ia[1] = 16842901;
        ia[2] = 16842904;
        ia[3] = 16842927;
        ia[4] = 16843088;
        ia[5] = 16843091;
        ia[6] = 16843092;
        ia[7] = 16843094;
        ia[8] = 16843104;
        ia[9] = 16843296;
        ia[10] = 16843364;
        ia[11] = 16843696;
        ia[12] = 16843698;
        ia[13] = 2130969060;
        ia[14] = 2130969807;
        attrIds = ia;
        // Both arrays are filled before they are assigned to the final fields, so the fields are
        // never seen half built.
        int[] ia2 = new int[3];
        ia2[0] = R.attr.materialTextAppearanceTitle;
        ia2[1] = R.attr.materialTextAppearanceHeadline;
        ia2[2] = R.attr.materialTextAppearanceBody;
        extraAttrIds = ia2;
    }
}
