/*
 * Holds per-guide flags for which content parts are present, plus download progress. The static
 * isUsable and the instance checks combine these flags into decisions about whether a guide is
 * complete. toString packs the flags into a compact 0/1 summary string.
 */
package app.poi;

import app.tasks.SqlBuilder;
import app.util2.AppUtils;
import format.MiscUtils;

public final class PoiFilter {

    public String cityName;

    public boolean hasDescription;
    public boolean hasDetailMap;

    public boolean hasEditorial;
    public boolean hasExtraText;

    public boolean hasWebLink;
    public boolean hasMapWidget;
    public boolean hasMapMarkers;

    public boolean hasEditorialPhotos;
    public boolean hasPhotos;
    public boolean hasRoomMap;
    public boolean hasPrice;

    public boolean hasNumbers;
    public int cityCount;

    public boolean hasFlag;
    public boolean hasCityName;

    public boolean isComplete;

    // Set by the download state: the guide is fully on the device, or its download is under way.
    public boolean isDownloaded;
    public boolean queued;

    // Download steps already done for this guide (DownloadWorker skips them): product data,
    // airline companies, the e-book and the pictures.
    public boolean hasProduct;
    public boolean hasAirlines;
    public boolean hasEpub;
    public boolean hasPictures;

    /**
     * True only for a non-null filter that is not fully loaded and has either a non-blank city
     * name or a positive cityCount. For example, cityName "" and cityCount 0 gives false.
     */
    public static boolean isUsable(PoiFilter filter) {
        return filter != null && !filter.isFullyLoaded() && (!AppUtils.isBlank(filter.cityName) || filter.cityCount > 0);
    }

    /**
     * Checks fewer parts than isFullyLoaded. A missing price or web link alone leaves this false.
     * Either editorial or extra text is enough.
     */
    public final boolean isIncomplete() {
        return !hasDetailMap || !hasDescription
                || (!hasEditorial && !hasExtraText) || !hasEditorialPhotos;
    }

    /**
     * A blank name counts as a ghost city, as does "ghost_city" in any letter case.
     */
    public final boolean isGhostCity() {
        String city = cityName;
        return AppUtils.isBlank(city) || "ghost_city".equalsIgnoreCase(city);
    }

    public final boolean hasRoomPricing() {
        return hasRoomMap && hasPrice;
    }

    /**
     * Every flag listed must be true. Editorial and extra text are the only alternatives. For
     * example, a guide missing only hasNumbers is not fully loaded.
     */
    public final boolean isFullyLoaded() {
        return hasDescription && hasDetailMap && hasRoomMap && hasPrice && hasWebLink && hasMapWidget && hasMapMarkers
                && (hasEditorial || hasExtraText) && hasEditorialPhotos && hasPhotos
                && hasNumbers && isComplete;
    }

    @Override
    public final String toString() {
        // Each flag is written as 1 or 0 between fixed labels, in the argument order shown. IP is
        // always 0, and hasExtraText is not included.
        StringBuilder buffer = SqlBuilder.startSummary("G:", cityName, "|DM:", hasDetailMap ? 1 : 0, "|D:");
        MiscUtils.appendFour(buffer, hasDescription ? 1 : 0, "|IP:0|RS:", hasRoomMap ? 1 : 0, "|RM:");
        MiscUtils.appendFour(buffer, hasPrice ? 1 : 0, "|P:", hasWebLink ? 1 : 0, "|MW:");
        MiscUtils.appendFour(buffer, hasMapWidget ? 1 : 0, "|MWM:", hasMapMarkers ? 1 : 0, "|M:");
        MiscUtils.appendFour(buffer, hasEditorial ? 1 : 0, "|ED:", hasEditorialPhotos ? 1 : 0, "|EP:");
        MiscUtils.appendFour(buffer, hasPhotos ? 1 : 0, "|PS:", hasNumbers ? 1 : 0, "|NU:");
        buffer.append(isComplete ? 1 : 0);
        return buffer.toString();
    }
}
