/*
 * A class that declares no fields, constructors or methods.
 */
package itemgroups;

public class ItemGroup {
}
