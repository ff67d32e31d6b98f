/*
 * Four public mutable fields that start as false and 0 until callers set them.
 */
package bd;

public class TipFilter {
    public boolean enabled;
    public boolean hidden;
    public int level;
    public int type;
}
