package app.media;

public class Assertions {
}
