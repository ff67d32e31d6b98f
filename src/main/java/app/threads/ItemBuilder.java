package app.threads;

public class ItemBuilder {
}
