package tips;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * A filter of the POI lists that the user set, a row of ZUSERTIPFILTER: the filter of a tag
 * section (its tags shown or hidden), or one of the user's own filters, 200 the distance limit
 * (its level is the radius in km) and 201 the favourites toggle.
 */
public class TipFilter extends SyncEntity {
    public int type;
    public boolean hidden;
    public boolean selected;
    public int level;
    public boolean enabled;
    public int sectionId;
    /** The radius of the distance filter: its level. */
    public int radius;

    public static TipFilter create(int type, boolean hidden, boolean selected, int level, boolean enabled, int sectionId) {
        TipFilter filter = new TipFilter();
        filter.type = type;
        filter.hidden = hidden;
        filter.selected = selected;
        filter.level = level;
        filter.radius = level;
        filter.enabled = enabled;
        filter.sectionId = sectionId;
        return filter;
    }

    @Override
    public String getInsertSql() {
        return "INSERT INTO ZUSERTIPFILTER (ZTAG, ZISSELECTED, ZLEVEL, ZSECTIONID) VALUES (?, ?, ?, ?)";
    }

    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindInt(1, type);
        binder.bindInt(2, selected || enabled ? 1 : 0);
        binder.bindInt(3, level);
        binder.bindInt(4, sectionId);
    }
}
