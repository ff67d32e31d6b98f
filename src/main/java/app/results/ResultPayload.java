package app.results;

public class ResultPayload {
}
