/*
 * One-method callback that DefaultDialogFragment both implements and forwards to its own host.
 */
package guide.photo;

public interface FragmentHost
{
    void notifyHost();
}
