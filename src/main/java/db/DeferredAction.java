package db;

public class DeferredAction {
}
