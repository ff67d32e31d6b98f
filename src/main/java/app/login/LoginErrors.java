/*
 * Declares the class LoginErrors, which has no fields or methods.
 */
package app.login;

public class LoginErrors {
}
