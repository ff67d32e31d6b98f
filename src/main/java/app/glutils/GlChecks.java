package app.glutils;

public class GlChecks {
}
