package app.threads;

public class ItemBuilder {

    public ItemBuilder(int a0) {
    }
}
