package app.map.draw;

public class IsClosed {
}
