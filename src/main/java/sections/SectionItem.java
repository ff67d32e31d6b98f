package sections;

/** A row of a sectioned list; viewType picks its layout (3 header, 4 description, 1 forward email). */
public class SectionItem {
    public int viewType;

    public int getViewType() {
        return viewType;
    }
}
