/*
 * onResourceAcquired has an empty body, so each call has no effect.
 */
package app.cache;

public class ResourceListener {

    public void onResourceAcquired(Object a0, app.cache.ResourceWrapper a1) {
    }
}
