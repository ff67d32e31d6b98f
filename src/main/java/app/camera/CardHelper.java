package app.camera;

public class CardHelper {
}
