package app.documents;

public class ItemLink {
}
