package app.poi;

import java.time.OffsetDateTime;

public class SyncRecord {
    public Object bookingUrl;
    public OffsetDateTime createdAt;
    public Object creatorId;
    public Object creatorType;
    public Object data;
    public int dayNumber;
    public Object documentLinks;
    public int id;
    public Object isLocal;
    public Object localPoiId;
    public Object optional;
    public Object orderInPeriod;
    public Object periodType;
    public int poiId;
    public Object poiPk;
    public Object reminder;
    public Object reservationCode;
    public Object startTime;
    public int tripId;
    public Object typeOfRoom;
    public Object updatedAt;
    public Object userPoiId;
    public Object visitDuration;
}
