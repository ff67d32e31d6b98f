package app.clicks;

public class ItemClickHandler {
}
