package columns;

/** The trip-item relation columns a trip query selects beside its own. */
public class TripColumns {
    public static final String[] TRIP = {
            "ZTI_RELATION.Z_PK as _id",
            "ZTI_RELATION.ZTRIPITEMID as ZTI_R_ZIDM",
            "ZTI_RELATION.ZTRIPTYPEID as ZTI_R_ZTRIPTYPEID"
    };
}
