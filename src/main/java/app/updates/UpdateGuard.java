/*
 * An update guard type that declares no fields or methods.
 */
package app.updates;

public class UpdateGuard {

}
