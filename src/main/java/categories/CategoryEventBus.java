package categories;

public class CategoryEventBus {
}
