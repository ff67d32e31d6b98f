/*
 * Carries one untyped public field, repository, and has no behaviour.
 */
package data;

public class DataHolder {
    public Object repository;
}
