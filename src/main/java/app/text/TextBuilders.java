package app.text;

public class TextBuilders {
}
