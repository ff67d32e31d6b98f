package app.json.core;

public class JsonMapper {
}
