package app.trip3;

public class ActivityContent {
}
