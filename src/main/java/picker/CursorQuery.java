package picker;

public class CursorQuery {
}
