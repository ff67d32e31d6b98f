package compat;

/** How a pooled object is reset on release: kind 25 keeps it as it is, any other kind clears the list. */
public class ResetHandler {
    public int kind;

    public ResetHandler(int kind) {
        this.kind = kind;
    }
}
