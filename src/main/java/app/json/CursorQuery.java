package app.json;

public class CursorQuery {
}
