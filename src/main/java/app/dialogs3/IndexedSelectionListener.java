/*
 * Callback that receives the index a user picked, together with the request id of the dialog that
 * asked.
 */
package app.dialogs3;

public interface IndexedSelectionListener {
    void onItemSelected(int requestId, int index);
}
