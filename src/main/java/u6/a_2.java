/*
 * Opens and closes platform trace sections, and sends a POST over a media3 HTTP data source,
 * returning the whole response body. Each call to d must be matched by a later call to g on the
 * same thread.
 */
package u6;

import android.net.Uri;
import android.os.Trace;

import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.StatsDataSource;

import java.util.Map;

import w3.w_2;

public class a_2 {

    public static void d(String section) {
        Trace.beginSection(section);
    }

    public static void g() {
        Trace.endSection();
    }

    /** POSTs body with the headers to url and returns the whole response. */
    public static byte[] k(HttpDataSource source, String url, byte[] body, Map<String, String> headers) throws w_2 {
        // StatsDataSource passes every read through to the given source.
        StatsDataSource stats = new StatsDataSource(source);
        // The body is sent with the given headers, and gzip-encoded responses are allowed.
        DataSpec spec = new DataSpec.Builder()
                .setUri(Uri.parse(url))
                .setHttpRequestHeaders(headers)
                .setHttpMethod(DataSpec.HTTP_METHOD_POST)
                .setHttpBody(body)
                .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                .build();
        try {
            stats.open(spec);
            return DataSourceUtil.readToEnd(stats);
        } catch (Exception e) {
            // Any failure while opening or reading is rethrown wrapped in w_2.
            throw new w_2(e);
        } finally {
            // Runs on success and failure alike, and ignores errors raised while closing.
            DataSourceUtil.closeQuietly(stats);
        }
    }
}
