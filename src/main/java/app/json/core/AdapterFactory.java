package app.json.core;

public interface AdapterFactory {
}
