/*
 * Declares no members of its own and has only Object's behaviour.
 */
package app.support;

public class i2_2 {
}
