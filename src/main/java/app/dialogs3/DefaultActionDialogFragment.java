/*
 * A concrete ActionDialogFragment that adds nothing to its base.
 */
package app.dialogs3;

public class DefaultActionDialogFragment extends ActionDialogFragment
{
}
