package app.guide.map;

public class BrowserMapClickListener {
}
