/*
 * Fetches URLs through one lazily created, shared OkHttp client and reports the outcome in a
 * DownloadResult rather than by throwing. fetchUrl builds a copy of the shared client with its own
 * timeouts and tags each request "DL_DATA_QUERY", so that cancelDataQueries can find those calls
 * on the shared dispatcher. It then reads the response body as a string or saves it to a file.
 * download chooses between two paths: a ".zip" URL is saved into the cache directory, unzipped
 * there and the extracted file read as text, while any other URL is read directly. Exceptions are
 * caught, stored in the result's error field and logged together with the URL.
 */
package app.links

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import app.util2.AppUtils

import java.io.File
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import k8.DownloadResult

import okhttp3.OkHttpClient
import okhttp3.Request

import org.apache.commons.io.FileUtils

object DataDownloader {
    /**
     * Built by getClient on first use; if it is set back to null, the next getClient call builds a
     * new client.
     */
    @JvmField
    var sharedClient: OkHttpClient? = null

    @JvmStatic
    fun cancelDataQueries() {
        // Cancel all queued and running calls tagged DL_DATA_QUERY
        val client = getClient()

        // Cancel all queued (not yet started) calls with DL_DATA_QUERY tag
        client.dispatcher.queuedCalls().forEach { call ->
            if ("DL_DATA_QUERY".equals(AppUtils.asString(call.request().tag()), true)) {
                call.cancel()
            }
        }

        // Cancel all running calls with DL_DATA_QUERY tag
        client.dispatcher.runningCalls().forEach { call ->
            if ("DL_DATA_QUERY".equals(AppUtils.asString(call.request().tag()), true)) {
                call.cancel()
            }
        }
    }

    @JvmStatic
    fun download(urlStr: String?, cacheDir: String?): DownloadResult {
        // If urlStr is empty, this initial result is returned unchanged, with no error set.
        var res = DownloadResult(6)
        if (!AppUtils.isEmpty(urlStr)) {
            try {
                // Takes the text after the last slash, so "a/b/data.json.zip" gives
                // "data.json.zip"; with no slash, lastIndexOf returns -1 and the whole string is
                // used.
                val fileName = urlStr!!.substring(urlStr.lastIndexOf("/") + 1)
                if (urlStr.endsWith(".zip")) {
                    res = fetchUrl(urlStr, 30000, "$cacheDir/$fileName", true, 30000)
                    if (res.isSuccess()) {
                        AppUtils.unzipFile("$cacheDir/$fileName", cacheDir)
                        // Expects the archive to unpack a file named after the zip without its
                        // extension, e.g. "data.json.zip" unpacks to "data.json".
                        val file = cacheDir + "/" + fileName.removeSuffix(".zip")
                        var str = ""
                        try {
                            // A read failure is swallowed and leaves str empty, so the result
                            // reports failure without an error.
                            str = FileUtils.readFileToString(File(file), StandardCharsets.UTF_8)
                        } catch (_: Exception) {}
                        res.data = AppUtils.orDefault(str, "")
                        res.success = !AppUtils.isEmpty(str)
                    }
                    return res
                } else {
                    return fetchUrl(urlStr, 30000, null, false, 30000)
                }
            } catch (e: Exception) {
                res.error = e
                res.success = false
                AppUtils.logMessage("info", "2- with url >$urlStr<", false)
            }
        }
        return res
    }

    @JvmStatic
    @Synchronized
    fun getClient(): OkHttpClient {
        // The @Synchronized guard stops two threads from each building a separate client on first
        // use.
        if (sharedClient == null) {
            sharedClient = OkHttpClient.Builder().build()
        }
        return sharedClient!!
    }

    @JvmStatic
    fun createClientWithTimeouts(connectTimeout: Long, readTimeout: Long): OkHttpClient {
        // Clients made by newBuilder share the original's dispatcher, so calls made through them
        // still show up in cancelDataQueries.
        return getClient().newBuilder()
            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .build()
    }

    @JvmStatic
    fun fetchUrl(urlStr: String?, connectTimeout: Int, filePath: String?, toFile: Boolean, readTimeout: Int): DownloadResult {
        val res = DownloadResult(6)
        if (!AppUtils.isEmpty(urlStr)) {
            try {
                val client = createClientWithTimeouts(connectTimeout.toLong(), readTimeout.toLong())
                val request = Request.Builder()
                    .url(urlStr!!)
                    .tag("DL_DATA_QUERY")
                    .build()
                // Runs the call synchronously on the calling thread, with Firebase Performance
                // monitoring, so this must not be called on the Android main thread.
                val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
                // use closes the response on every path, including when saveResponseBody or
                // body.string throws.
                response.use {
                    if (!toFile) {
                        // A non-2xx response leaves success false and error null.
                        if (it.isSuccessful) {
                            it.body?.use { body ->
                                val str = body.string()
                                res.data = AppUtils.orDefault(str, "")
                                // A body that is present but empty also counts as a failure.
                                res.success = !AppUtils.isEmpty(str)
                            }
                        }
                    } else {
                        // In file mode, success comes only from saveResponseBody.
                        res.success = AppUtils.saveResponseBody(filePath, it)
                    }
                }
            } catch (e: Exception) {
                res.error = e
                res.success = false
                AppUtils.logMessage("info", "1- with url >$urlStr<", false)
            }
        }
        return res
    }
}
