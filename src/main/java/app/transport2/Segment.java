package app.transport2;

public class Segment {
}
