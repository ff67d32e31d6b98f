/*
 * Returns false from onConsoleMessage, reporting every web console message as not handled by this
 * client.
 */
package app.webdialog;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class SilentChromeClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage m) {
        return false;
    }
}
