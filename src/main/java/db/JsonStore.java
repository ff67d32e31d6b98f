package db;

public class JsonStore {
}
