package tripcontacts;

/**
 * A contact group as the trip settings' "contacts" entry gives it: its label and its contacts
 * (the channels object that the contacts dialog reads).
 */
public class ContactGroup extends contacts.ContactGroup {
    public Object contacts;
}
