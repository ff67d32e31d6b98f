package app.details;

public class JsonDetailsDialog {
}
