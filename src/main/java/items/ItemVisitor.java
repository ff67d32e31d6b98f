package items;

public class ItemVisitor {
}
