package app.json.util;

public class OrderedMap {
}
