package app.map.labels;

public class LabelItem {
}
