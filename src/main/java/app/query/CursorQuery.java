package app.query;

public class CursorQuery {
}
