package contactviews;

public class ContactsDialog {
}
