package app.dialogs3;

/**
 * Dialog fragment laid over the whole screen area of its host, such as the waiting popups.
 */
public class ZoneDialogFragment extends BaseDialogFragment {
}
