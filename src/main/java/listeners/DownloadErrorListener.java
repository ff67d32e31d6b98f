package listeners;

/**
 * The row that holds a weather view: told through its holder whether the forecast could be shown
 * (WeatherView.visibilityListener; MultiCursorLoader shows or collapses the row).
 */
public interface DownloadErrorListener {
}
