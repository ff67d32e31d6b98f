package edit;

/**
 * Whether the add-POI dialog about to be created edits an existing POI; set before the dialog is
 * shown and read when it is created.
 */
public final class EditState {
    private static final EditState INSTANCE = new EditState();

    public boolean editMode;

    private EditState() {
    }

    public static EditState getInstance() {
        return INSTANCE;
    }
}
