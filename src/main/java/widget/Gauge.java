package widget;

public class Gauge {
}
