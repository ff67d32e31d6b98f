package app.subtitle.pgs;

public class DvbState {
}
