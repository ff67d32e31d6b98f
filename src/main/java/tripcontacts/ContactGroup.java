package tripcontacts;

public class ContactGroup {
    public Object contacts;
    public int id;
    public String label;
}
