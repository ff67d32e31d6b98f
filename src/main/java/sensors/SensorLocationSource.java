/*
 * An empty class that declares no fields, constructors or methods.
 */
package sensors;

public class SensorLocationSource {
}
