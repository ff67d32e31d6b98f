/*
 * Pairs two untyped public fields, controls and document, with no behavior.
 */
package documents;

public class DocumentItem {
    public Object controls;
    public Object document;
}
