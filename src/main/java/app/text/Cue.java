package app.text;

public class Cue {
}
