package app.listing;

public class SelectionCallback {
}
