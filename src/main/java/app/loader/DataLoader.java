package app.loader;

public class DataLoader {
}
