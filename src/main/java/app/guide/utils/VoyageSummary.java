/*
 * Immutable pair returned by VoyageTask's background step: whether updates exist and the voyage
 * name.
 */
package app.guide.utils;

public final class VoyageSummary {

    public final boolean hasUpdates;
    public final String voyageName;

    public VoyageSummary(boolean hasUpdates, String voyageName) {
        this.hasUpdates = hasUpdates;
        this.voyageName = voyageName;
    }
}
