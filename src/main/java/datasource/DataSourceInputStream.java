/*
 * Declares an empty public class with no fields or methods.
 */
package datasource;

public class DataSourceInputStream {
}
