/*
 * An empty class in this package with no declared members.
 */
package x7;

public class m_2 {
}
