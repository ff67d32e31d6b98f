package app.ar.state;

public class SelectionState {
}
