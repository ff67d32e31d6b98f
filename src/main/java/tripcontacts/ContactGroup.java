package tripcontacts;

public class ContactGroup {
    public Object contacts;
    public String id;
    public int label;
}
