/*
 * Callback for a single selected integer position.
 */
package app.dialogs3;

public interface IntListener {

  void onItemSelected(int position);

}
