package dates;

public class CursorQuery {
}
