package app.documents;

/**
 * Links a document to what it belongs to in a travel: a point of interest (-1 for none), a model
 * type and the traveller role.
 */
public class ItemLink {

    public int documentId;
    public int travelId;
    public int poiId = -1;
    public int poiShareId = -1;
    public int modelType;
    public int tripRoleId;
}
