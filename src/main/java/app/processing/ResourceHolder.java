package app.processing;

public class ResourceHolder {
}
