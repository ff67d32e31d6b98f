package app.cruise;

public class CruisePath {
}
