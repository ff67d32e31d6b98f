package app.common;

public class TextCallback {
}
