package f0;

public class CursorQuery {
}
