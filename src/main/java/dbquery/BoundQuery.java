package dbquery;

public class BoundQuery {
}
