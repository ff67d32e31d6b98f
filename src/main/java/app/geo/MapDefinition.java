package app.geo;

public class MapDefinition {
}
