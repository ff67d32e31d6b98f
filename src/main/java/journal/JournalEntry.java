package journal;

import java.time.OffsetDateTime;

/**
 * One entry of a travel journal as the journal list shows it: a note, a picture, a video or a
 * check-in at a point of interest.
 */
public class JournalEntry {

    public boolean editable;
    public int rowId;
    /** The point of interest of a check-in, or the kind of row for the other entries. */
    public int poiPk;
    public String idLocal;
    public int idShare;
    public int journalIdShare;
    public String imageFileName;
    public String imagePoiFileName;
    public int imageTripId;
    public String videoFileName;
    public String presignedUrl;
    /** The name of the point of interest. */
    public String name;
    public int creatorId;
    public String creatorName;
    public String text;
    public String subject;
    /** When the entry was made, and that time as the list shows it. */
    public OffsetDateTime createdAt;
    public String timeText;
    public OffsetDateTime updatedAt;
    public String dateText;
    public int typeCode;
    public boolean isSynced;
    /** Whether the entry is hidden from the other travellers (its picture is shown dimmed). */
    public boolean hasAudio;
    /** Whether the journal is shared with other travellers. */
    public boolean flag;
}
