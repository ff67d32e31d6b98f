package app.sync;

public class TagTypes {
}
