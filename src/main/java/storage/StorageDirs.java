package storage;

public class StorageDirs {
}
