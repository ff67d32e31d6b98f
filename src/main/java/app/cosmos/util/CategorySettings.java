package app.cosmos.util;

public class CategorySettings {
}
