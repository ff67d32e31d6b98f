package app.cursor;

public class CursorQuery {
}
