/*
 * A public class that declares no fields or methods.
 */
package app.processing;

public class ViewHolderKey {
}
