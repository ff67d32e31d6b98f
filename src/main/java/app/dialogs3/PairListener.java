/*
 * Callback that receives two selected integers together.
 */
package app.dialogs3;

public interface PairListener {

  void onPairSelected(int first, int second);

}
