/*
 * An empty class; it declares no fields, constructors or methods.
 */
package savedlocation;

public class SaveLocationDialog {

}
