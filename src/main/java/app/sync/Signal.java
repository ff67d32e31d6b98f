package app.sync;

public class Signal {
}
