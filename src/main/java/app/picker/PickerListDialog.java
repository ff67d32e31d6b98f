package app.picker;

/** A list dialog that picks one value; ListFragmentBase draws its rows without dividers. */
public interface PickerListDialog {
}
