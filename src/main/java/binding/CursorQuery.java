package binding;

public class CursorQuery {
}
