package uri;

public class QueryParams {
}
