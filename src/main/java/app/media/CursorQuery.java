package app.media;

public class CursorQuery {
}
