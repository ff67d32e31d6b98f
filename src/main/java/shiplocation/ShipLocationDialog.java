/*
 * Declares no fields, constructors or methods; only its type name is used.
 */
package shiplocation;

public class ShipLocationDialog {

}
