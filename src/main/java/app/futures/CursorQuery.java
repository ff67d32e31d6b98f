package app.futures;

public class CursorQuery {
}
