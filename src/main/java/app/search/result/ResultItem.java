package app.search.result;

public class ResultItem {
    public int count;
    public String label;
}
