package app.query;

/**
 * The POI queries under the name the tag list imports: app.guide.store.PoiQueries holds them.
 */
public abstract class PoiQueries extends app.guide.store.PoiQueries {
}
