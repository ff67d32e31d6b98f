package app.guide.store;

public class QueryColumns {
}
