package app.poi;

import app.sync.SyncEntity;

/** One setting of a guide's street-name file, by key; the repo holds no table for it, so it is not stored. */
public class SettingRecord extends SyncEntity {
    public Object key;
    public Object sku;
    public String value;
}
