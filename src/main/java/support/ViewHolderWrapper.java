/*
 * Holds one public holder field of type Object and nothing else.
 */
package support;

public class ViewHolderWrapper {
    public Object holder;
}
