/*
 * Declares no members; y2_2.j takes a k1_2 as its second argument.
 */
package app.support;

public class k1_2 {
}
