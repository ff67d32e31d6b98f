package app.poi;

import app.sync.SyncEntity;

/**
 * One setting of a guide's street-name file, by key; not stored: the download asks for no
 * street-name file (GuideDataStore.getTransportUrls gives it no address).
 */
public class SettingRecord extends SyncEntity {
    public Object key;
    public Object sku;
    public String value;
}
