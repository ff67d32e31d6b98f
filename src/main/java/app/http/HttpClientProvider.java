/*
 * Declares a public class with no fields, methods or constructors.
 */
package app.http;

public class HttpClientProvider {
}
