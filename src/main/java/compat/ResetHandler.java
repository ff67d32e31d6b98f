package compat;

public class ResetHandler {
    public Object kind;
}
