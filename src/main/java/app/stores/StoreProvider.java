package app.stores;

public class StoreProvider {
}
