package app.search.result;

public class ResultItem {
    public int count;
    public int label;
}
