package app.query;

public class DocumentQuery {
}
