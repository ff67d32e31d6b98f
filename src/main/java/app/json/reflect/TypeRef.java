package app.json.reflect;

public class TypeRef {
}
