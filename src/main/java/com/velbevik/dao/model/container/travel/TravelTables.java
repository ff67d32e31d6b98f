package com.velbevik.dao.model.container.travel;

/**
 * The tables that hold a voyage's items, one per kind of item; each row carries ZVOYAGEID.
 */
public final class TravelTables {

    public static final String[] TABLE_NAMES = {
            "ZTI_DESTINATION",
            "ZTI_TRANSPORT",
            "ZTI_ACCOMMODATION",
            "ZTI_ACTIVITY",
            "ZTI_SERVICE",
            "ZTI_CRUISE",
            "ZTI_MAINSCREENVISIT"
    };

    private TravelTables() {
    }
}
