package geo;

public class CursorQuery {
}
