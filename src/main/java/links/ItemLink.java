package links;

public class ItemLink {
}
