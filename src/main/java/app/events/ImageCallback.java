/*
 * Callback held by the custom image views; ImageLoader cancels or releases it.
 */
package app.events;

public interface ImageCallback {
	boolean release();
	void cancel();
}
