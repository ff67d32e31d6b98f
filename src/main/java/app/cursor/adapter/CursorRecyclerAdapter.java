package app.cursor.adapter;

public class CursorRecyclerAdapter {
}
