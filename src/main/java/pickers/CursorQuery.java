package pickers;

public class CursorQuery {
}
