package app.map.labels;

public class LabelBox {
}
