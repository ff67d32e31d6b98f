package app.text;

public class Strings {
}
