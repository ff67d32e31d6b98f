package app.poi;

/**
 * A row that belongs to a model (a guide, a trip...): the model's id, the row's language, the
 * model type it describes and its link.
 */
public class BaseModel {
    public int modelId;
    public String language;
    public String type;
    public String url;

    public BaseModel() {
    }

    public BaseModel(int modelId, String language, String type, String url) {
        this.modelId = modelId;
        this.language = language;
        this.type = type;
        this.url = url;
    }
}
