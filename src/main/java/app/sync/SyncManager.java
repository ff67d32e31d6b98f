package app.sync;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * The download index of a guide, as the server sends it: the address of each of its files with
 * when it last changed, by section, city and language.
 */
public class SyncManager {
    public long timestamp;

    public UrlEntry main;

    public UrlEntry currency;

    public UrlEntry poi_relations;

    public HashMap<String, City> cities;

    public HashMap<String, UrlEntry> languages;

    public Subject guide_pois;

    public Subject articles;

    public Subject price_category_conf;

    public Subject screen_item_conf;

    public Subject subject_conf;

    public Subject tag_conf;

    public Subject[] sort_key_conf;

    public Subject source_conf;

    public Subject period_type_conf;

    @JsonProperty("article_category_conf")
    public Subject articleCategoryConf;
}
