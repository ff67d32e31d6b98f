package jsonutil;

public class JsonUtils {
}
