package options;

public class CursorQuery {
}
