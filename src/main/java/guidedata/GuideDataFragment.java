/*
 * Has a no-argument constructor, a getDao that returns null, and a refresh whose body is empty.
 */
package guidedata;

public class GuideDataFragment {

    public GuideDataFragment() {
    }

    public app.guide.store.BaseDao getDao() {
        return null;
    }

    public static void refresh(guidedata.GuideDataFragment a0) {
    }
}
