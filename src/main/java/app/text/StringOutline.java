package app.text;

public class StringOutline {
}
