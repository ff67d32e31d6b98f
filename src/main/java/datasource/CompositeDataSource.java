package datasource;

import android.content.Context;

/** A data source that reads local files and content itself and hands other addresses to the upstream source. */
public class CompositeDataSource extends DataSource {
    public final Context context;
    public final Object upstream;

    public CompositeDataSource(Context context, Object upstream) {
        this.context = context.getApplicationContext();
        this.upstream = upstream;
    }
}
