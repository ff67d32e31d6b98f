package app.cursor.loader;

public class DetailsBindTask {
}
