package sqlite.core;

public class NativeDatabase {
}
