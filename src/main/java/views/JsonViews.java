package views;

public class JsonViews {
}
