package app.motion;

public class PoiTransitionListener {
}
