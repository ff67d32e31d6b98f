package app.supplier;

public class SerializableWrapper {
}
