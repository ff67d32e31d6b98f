package app.map.labels;

public class MarkerShape {
}
