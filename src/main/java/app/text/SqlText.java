package app.text;

public class SqlText {
}
