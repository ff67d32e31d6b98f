/*
 * An empty class that declares no fields or methods.
 */
package app.guide.ui;

public class WorkProgressDialog {
}
