package app.drawable;

public class ResourceWrapper {
}
