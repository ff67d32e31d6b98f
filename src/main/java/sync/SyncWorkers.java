/*
 * Declares no fields or methods; only its type name is used.
 */
package sync;

public class SyncWorkers {
}
