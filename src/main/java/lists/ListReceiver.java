/*
 * Abstract BaseReceiver subtype that ListResultCallback passes loaded lists to.
 */
package lists;

import receivers.BaseReceiver;

public abstract class ListReceiver extends BaseReceiver {}
