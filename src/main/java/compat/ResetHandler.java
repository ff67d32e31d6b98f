package compat;

public class ResetHandler {
}
