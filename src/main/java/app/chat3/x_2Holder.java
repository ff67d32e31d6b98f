package app.chat3;

/**
 * The type of ChatDialogFragment's placeholderUnused field; nothing reads or sets it.
 */
public final class x_2Holder {
}
