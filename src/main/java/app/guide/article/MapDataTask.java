package app.guide.article;

public class MapDataTask {
    public Object host;
}
