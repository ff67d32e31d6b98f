package app.map.labels;

public class Cell {
}
