/*
 * Declares no members of its own.
 */
package app.sync;

public class SyncCallback {
}
