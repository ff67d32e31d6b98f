/*
 * Receives the position found by a selection task; IndexSelector passes -1 when no item matches.
 */
package app.ui.select;

public interface IndexCallback {
    public void onSelected(int position);
}
