package h1;

public class StateEntry {
}
