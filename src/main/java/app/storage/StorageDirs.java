package app.storage;

public class StorageDirs {
}
