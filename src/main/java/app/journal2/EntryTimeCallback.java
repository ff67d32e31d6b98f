/*
 * Callback reporting a journal entry id and whether its time changed.
 */
package app.journal2;

public interface EntryTimeCallback
{
    void onResult(String journalEntryId, boolean timeUpdated);
}
