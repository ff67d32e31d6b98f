package app.poi;

import app.sync.SyncEntity;

/** One name of a guide's station-name file, by key; the repo holds no table for it, so it is not stored. */
public class KeyValueRecord extends SyncEntity {
    public Object key;
    public String name;
    public Object sku;
}
