package contacts;

public class ContactGroup {
    public String label;
}
