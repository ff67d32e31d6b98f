package contacts;

import adapters.Contact;

/** A titled group of trip contacts, one row of the contact group list. */
public class ContactGroup extends Contact {
    public String label;

    public ContactGroup() {
        super(0);
    }
}
