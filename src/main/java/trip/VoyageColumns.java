package trip;

/**
 * Select-clause fragments of the voyage tables for the trip items query, each column under the
 * alias that the trip item readers use: the role relation (ZTI_T_ROLE_), the voyage (ZVOYAGE_, its
 * main trip as ZDS_ZMAINTRIP) and the item relation (columns.TripColumns.TRIP: its row as _id, its
 * trip item as ZTI_R_ZIDM, its kind as ZTI_R_ZTRIPTYPEID).
 */
public final class VoyageColumns {

    private VoyageColumns() {
    }

    public static final String[] ROLE_RELATION = {
        "ZTI_TRIPROLE_RELATION.ZTRIPROLEID as ZTI_T_ROLE_ZTRIPROLEID",
        "ZTI_TRIPROLE_RELATION.ZSTARTDATE as ZTI_T_ROLE_ZSTARTDATE",
        "ZTI_TRIPROLE_RELATION.ZENDDATE as ZTI_T_ROLE_ZENDDATE",
    };

    public static final String[] VOYAGE = {
        "ZVOYAGE.ZIDMTRIP as ZVOYAGE_ZIDMTRIP",
        "ZVOYAGE.ZNAME as ZVOYAGE_ZNAME",
        "ZVOYAGE.ZTRAVELTYPE as ZVOYAGE_ZTRAVELTYPE",
        "ZVOYAGE.ZMAINTRIP as ZDS_ZMAINTRIP",
    };

    public static final String[] RELATION = columns.TripColumns.TRIP;
}
