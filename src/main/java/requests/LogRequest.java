/*
 * An empty type: LogRequest declares no fields, constructors or methods.
 */
package requests;

public class LogRequest {

}
