package contacts;

public class ContactGroup {
    public int label;
}
