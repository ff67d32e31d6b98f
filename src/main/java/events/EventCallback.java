package events;

/** Takes the result of a launched activity (a camera capture). */
public interface EventCallback {
}
