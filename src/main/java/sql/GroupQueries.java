package sql;

/**
 * SQL pieces about the traveller's groups.
 */
public class GroupQueries {

    /** The name of the user's group of the trip's ZVOYAGE row, as a subquery. */
    public static String groupInfoSubquery(int userId) {
        return " SELECT ZGROUPINFO.ZNAME FROM ZGROUPINFO WHERE ZGROUPINFO.ZGROUPID=ZVOYAGE.ZGROUPID AND ZGROUPINFO.ZUSER="
                + userId + " LIMIT 1 ";
    }
}
