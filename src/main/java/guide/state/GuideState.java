package guide.state;

import app.support.HostRef;
import trip.documents.DocumentItem;

/**
 * Mutable holder with no constructor; both fields start as null.
 */
public final class GuideState {
    public DocumentItem guideData;

    public HostRef purchaseInfo;
}
