/*
 * Builds one media3 DataSpec from its eight parts in the constructor and keeps it in a; every part
 * is passed to the builder as given.
 */
package p3;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.Map;

/** A media3 DataSpec built from all of its parts. */
public final class m_2 {
    public final DataSpec a;

    public m_2(Uri uri, int httpMethod, byte[] httpBody, Map<String, String> headers,
               long position, long length, String key, int flags) {
        a = new DataSpec.Builder().setUri(uri).setHttpMethod(httpMethod).setHttpBody(httpBody)
                .setHttpRequestHeaders(headers).setPosition(position).setLength(length)
                .setKey(key).setFlags(flags).build();
    }
}
