/*
 * Model of a trip guide entry. It can be left empty, copied from a Poi, or built from a URI whose
 * EXIF data is read. The two-argument constructor is the base for the other two: it fills in
 * defaults and a fresh uid, then each caller adds its own source's data. Identity rests only on
 * uid, compared ignoring case. For URI entries, the EXIF position and date-time are applied and
 * the URI's file date is the fallback time. The owner is then taken from the stored user profile.
 */
package app.model2;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import exif.ExifReader;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Poi;
import app.poi3.TimestampedModel;
import app.poi3.UserProfile;
import app.time.TimeUtils;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import java.time.OffsetDateTime;

public final class TripGuideItem extends TimestampedModel
{
    public OffsetDateTime createdAt;

    public int revision;

    public int rank;

    public String uid;

    public String note;

    public int status;

    public int ownerId;

    public String ownerName;

    public int subjectId;

    public int sourceId;

    public int itemCount;

    public int ordinal;

    public OffsetDateTime startDate;

    public OffsetDateTime endDate;

    public String sourceTitle;

    public String title;

    public String localKey;

    public String videoPath;

    public String slug;

    public String sourceName;

    public String comment;

    public int sortOrder;

    /** When the entry was made, its time of day included. */
    public OffsetDateTime date;

    /**
     * Leaves every field declared here at its Java default, so unlike the other constructors there
     * is no uid, no -1 markers and no -500 position.
     */
    public TripGuideItem()
    {
    }

    public TripGuideItem(final int itemId, final String guideName)
    {
        super();

        // Defaults must come first so that the values set just below, and those set by the
        // constructors that chain here, override them.
        setDefaults();

        subjectId = itemId;

        title = guideName;
    }

    public TripGuideItem(final Poi poi, final int subjectId, final String name)
    {
        this(subjectId, name);

        // A null poi still yields a usable entry with defaults only; createdAt is set to now in
        // either case.
        if (poi != null)
        {
            sourceId = poi.subjectId;

            count = poi.count;

            sourceName = poi.sourceName;

            sourceTitle = poi.localId;

            itemCount = poi.primaryKey;

            ordinal = poi.tripId;

            slug = poi.name;

            rank = poi.shareId;

            // pictures not yet marked as local get the "local_" prefix
            localKey = AppUtils.isBlank(poi.pictureName) || poi.pictureName.startsWith("local") ? poi.pictureName : "local_" + poi.pictureName;
        }

        createdAt = OffsetDateTime.now();
    }

    public TripGuideItem(final Uri u, final int subjectId, final String title, final FragmentActivity context)
    {
        this(subjectId, title);

        // The application context is used for the read; applyExif accepts a null reader and then
        // leaves the -500 position from setDefaults.
        final ExifReader etExif = GuideUtilsKt.openZipFromUri(context.getApplicationContext(), u);

        applyExif(etExif);

        final OffsetDateTime date = GuideUtilsKt.parseExifDateTime(etExif);

        if (date != null)
        {
            setCreatedAt(date);
        }

        // Only a null timestamp triggers this fallback. setCreatedAt above never stores null
        // there, so a parsed EXIF date always wins over the date AppUtils.resolveFileDate gives
        // for the URI.
        if (timestamp == null)
        {
            setCreatedAt(AppUtils.resolveFileDate(u, OffsetDateTime.now(), context));
        }

        // Replaces the empty default localKey with a new name from AppUtils.newLocalPngName.
        localKey = AppUtils.newLocalPngName();

        // Subject 7 entries get a video path from that name: each .png or .jpg in it becomes .mp4,
        // so both files share one base name.
        if (subjectId == 7)
        {
            videoPath = AppUtils.nonNullOr(localKey, "")
                    .replace(".png", ".mp4")
                    .replace(".jpg", ".mp4");
        }

        loadOwner(context.getApplicationContext());
    }

    @Override
    public final boolean equals(final Object o)
    {
        // Two entries are equal when their uids match ignoring case, whatever their other fields;
        // an object of any other type never equals an entry.
        return o instanceof TripGuideItem && ((TripGuideItem) o).uid.equalsIgnoreCase(uid);
    }

    @Override
    public final int hashCode()
    {
        // Same case folding as equalsIgnoreCase, so matching uids hash alike.
        return AppUtils.hashIgnoreCase(uid);
    }

    /**
     * True when status is below 1 (the default -1 counts) and TimeUtils.areEqual reports the start
     * and end dates as equal.
     */
    public final boolean isUndated()
    {
        return status < 1 && TimeUtils.areEqual(startDate, endDate);
    }

    /**
     * Takes the owner from the profile that UserPreferences loads: ownerId takes the profile's
     * sortOrder, and ownerName is computed from the first and last names with a space.
     */
    public final void loadOwner(final Context context)
    {
        final UserProfile profile = UserPreferences.getInstance(context).loadUserData(context);

        ownerId = profile.sortOrder;

        final String p1 = profile.firstName == null ? null : profile.firstName;

        final String p2 = profile.lastName == null ? null : profile.lastName;

        ownerName = com.google.android.gms.internal.firebase_auth_api.a_2.o(p1, " ", p2);
    }

    /**
     * createdAt always takes the given value, null included, but the inherited timestamp changes
     * only for a non-null date, so a null keeps the last real timestamp.
     */
    public final void setCreatedAt(final OffsetDateTime d)
    {
        createdAt = d;

        if (d == null)
        {
            return;
        }

        timestamp = d;
    }

    /**
     * Gives a new entry a fresh uid from AppUtils.newLocalId, empty strings instead of null text,
     * -1 in status and the index fields, and revision 0.
     */
    private void setDefaults()
    {
        status = -1;

        uid = AppUtils.newLocalId();

        note = "";

        localKey = "";

        videoPath = "";

        slug = "";

        ordinal = -1;

        itemCount = -1;

        rank = -1;

        sortOrder = -1;

        comment = "";

        revision = 0;

        // -500 marks a new entry with no location yet; saving a note gives it the last known one.
        latitude = longitude = -500.0;
    }

    // The fields above as properties, for the callers that read and write them so.

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public final OffsetDateTime getCreatedAt() {
        return createdAt;
    }

    public final void setEndDate(OffsetDateTime endDate) {
        this.endDate = endDate;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Takes the position of the location; with none, the entry keeps the one it has. */
    public final void setLocation(android.location.Location location) {
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    public final String getNote() {
        return note;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final int getOrdinal() {
        return ordinal;
    }

    public final void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }

    public final int getOwnerId() {
        return ownerId;
    }

    public final void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public final int getRank() {
        return rank;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final void setRevision(int revision) {
        this.revision = revision;
    }

    public final void setSlug(String slug) {
        this.slug = slug;
    }

    public final int getSortOrder() {
        return sortOrder;
    }

    public final void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public final String getSourceTitle() {
        return sourceTitle;
    }

    public final void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public final OffsetDateTime getStartDate() {
        return startDate;
    }

    public final void setStartDate(OffsetDateTime startDate) {
        this.startDate = startDate;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getSubjectId() {
        return subjectId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getVideoPath() {
        return videoPath;
    }

    public final void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Exposes localKey under the image-file name; the constructors fill it from the poi picture
     * name or with a new local name.
     */
    public final String getImageFileName() {
        return localKey;
    }

    public final void setImageFileName(String imageFileName) {
        this.localKey = imageFileName;
    }

    public final OffsetDateTime getDate() {
        return date;
    }

    /** Sets the time of day of the entry; without a date yet, the time becomes the date. */
    /** Places the item where the picture was taken, when its EXIF holds a position. */
    public final void applyExif(ExifReader exif) {
        // The position changes only when a reader exists and getLatLong reports success; otherwise
        // the entry keeps the one it has, such as the -500 default.
        float[] latLong = new float[2];
        if (exif != null && exif.getLatLong(latLong)) {
            setPosition(latLong[0], latLong[1]);
        }
    }

    public final void applyTime(OffsetDateTime time) {
        if (time != null) {
            // Without a date, the whole given time becomes the date; otherwise only the time of
            // day is replaced, keeping the day and offset. For example, an entry at 09:00 given
            // 14:30 becomes 14:30 on the same day. A null time changes nothing.
            date = date == null ? time : date.with(time.toLocalTime());
        }
    }
}
