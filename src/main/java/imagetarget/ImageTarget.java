/*
 * An empty public class: no fields, constructors or methods are declared.
 */
package imagetarget;

public class ImageTarget {
}
