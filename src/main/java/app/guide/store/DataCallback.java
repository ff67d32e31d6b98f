/*
 * Callback contract: onComplete signals completion; onResult delivers an Integer, possibly null.
 */
package app.guide.store;

public interface DataCallback {
	
	void onComplete();
	
	void onResult(Integer onResult);

}
