/*
 * Holds an adapter and a container, both untyped and null until assigned.
 */
package builders;

public class ItemBuilder {
    public Object adapter;
    public Object container;
}
