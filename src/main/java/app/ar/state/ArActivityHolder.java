package app.ar.state;

public class ArActivityHolder {
}
