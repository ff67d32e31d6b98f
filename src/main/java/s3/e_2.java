/*
 * An empty class that declares no fields, constructors or methods.
 */
package s3;

public class e_2 {
}
