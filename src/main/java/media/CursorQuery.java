package media;

public class CursorQuery {
}
