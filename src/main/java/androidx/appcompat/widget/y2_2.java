package androidx.appcompat.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * The suggestions adapter of a search field: R is the field whose visibility gates the queries,
 * T what the queries are made for; g runs a query, b shows its cursor, c gives a row's text.
 */
public abstract class y2_2 extends CursorAdapter {
    public View R;
    public Object T;

    public y2_2(Context context, View field, Object source) {
        super(context, null, false);
        this.R = field;
        this.T = source;
    }

    public abstract Cursor g(Object source, String query);

    public final void b(Cursor cursor) {
        changeCursor(cursor);
    }

    public CharSequence c(Cursor cursor) {
        return convertToString(cursor);
    }
}
