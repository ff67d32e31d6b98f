package guide.state;

import app.support.PlayerController;
import trip.documents.DocumentItem;

/**
 * The player of a document screen and the document it plays, as the screen posts them to the
 * playback model; both start as null.
 */
public final class GuideState {
    public DocumentItem item;

    public PlayerController player;
}
