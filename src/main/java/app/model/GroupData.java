/*
 * Maps one travel group to a row of ZGROUPINFO for sync. getInsertSql gives an insert-or-replace
 * statement with twenty placeholders, and bindValues fills them from the public fields in the same
 * column order. Because of "or replace", a row that clashes on a unique key is overwritten rather
 * than raising an error.
 */
package app.model;

import app.db.binding.StatementBinder;
import app.guide.store.GuideDataStore;
import app.sync.SyncEntity;

/**
 * The travel group (agency) of a traveller, as stored in ZGROUPINFO. position is the user the
 * group was read for.
 */
public class GroupData extends SyncEntity {

    public int id;
    public int idShare;
    public int position;
    public String name;
    public String phone;
    public String email;
    public String website;
    public String description;
    public String pictureUrl;
    public String address1;
    public String address2;
    public String city;
    public String country;
    public String zip;
    public String forwardEmail;
    public String language;
    public String corporateId;
    public String officeId;
    public String groupContacts;
    public boolean canReviewActivities;

    @Override
    public String getInsertSql() {
        // The column order must match the indexes in bindValues. For example, ZUSER is the third
        // column, so position is bound at index 3, and ZHAS_REVIEW_ACTIVITIES is the twentieth.
        return "insert or replace into ZGROUPINFO (ZGROUPID, zidshare, ZUSER, zname, zphone, zemail, zwebsite,"
                + " zdescription, zpictureurl, zaddress1, zaddress2, zcity, zcountry, zzip, zforward_email, zlanguage,"
                + " ZCORPORATEID, ZOFFICEID, ZGROUPCONTACTS, ZHAS_REVIEW_ACTIVITIES)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * counter and store are not read here. Every index from 1 to 20 is bound on each call, so a
     * null text field is handed to bindString as it is.
     */
    @Override
    public void bindValues(StatementBinder binder, int counter, GuideDataStore store) {
        binder.bindInt(1, id);
        binder.bindInt(2, idShare);
        binder.bindInt(3, position);
        binder.bindString(4, name);
        binder.bindString(5, phone);
        binder.bindString(6, email);
        binder.bindString(7, website);
        binder.bindString(8, description);
        binder.bindString(9, pictureUrl);
        binder.bindString(10, address1);
        binder.bindString(11, address2);
        binder.bindString(12, city);
        binder.bindString(13, country);
        binder.bindString(14, zip);
        binder.bindString(15, forwardEmail);
        binder.bindString(16, language);
        binder.bindString(17, corporateId);
        binder.bindString(18, officeId);
        binder.bindString(19, groupContacts);
        // The boolean is stored as an integer: 1 for true and 0 for false.
        binder.bindInt(20, canReviewActivities ? 1 : 0);
    }
}
