package app.text;

public class TextJoiner {
}
