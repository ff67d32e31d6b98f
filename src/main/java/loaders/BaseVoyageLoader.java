package loaders;

import android.app.Application;
import android.content.Context;

import app.loader.ContextLoader;

import search.SearchResult;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A loader of the voyage list: each load runs {@link #search} with the current query. The date
 * formatter is kept between searches.
 */
public abstract class BaseVoyageLoader extends ContextLoader {
    public DateTimeFormatter formatter;
    public CharSequence query = "";

    public BaseVoyageLoader(Application application) {
        super(application);
    }

    public abstract SearchResult search(boolean isUpdate, CharSequence sequence, Context context);

    @Override
    public Object loadData(Context applicationContext, boolean firstLoad) {
        return search(!firstLoad, query, applicationContext);
    }

    /** "start - end" in the formatter's pattern; without both dates the range is empty. */
    public static String formatDateRange(OffsetDateTime start, OffsetDateTime end, DateTimeFormatter formatter) {
        if (start == null || end == null) {
            return "";
        }
        return start.format(formatter) + " - " + end.format(formatter);
    }
}
