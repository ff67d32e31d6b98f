package k2;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * CursorAdapter under its short name: c is the cursor it shows.
 */
public abstract class b_2 extends CursorAdapter {
    public Cursor c;

    public b_2(Context context, Cursor cursor) {
        super(context, cursor, false);
        this.c = cursor;
    }

    @Override
    public Cursor swapCursor(Cursor newCursor) {
        c = newCursor;
        return super.swapCursor(newCursor);
    }
}
