package app.util;

public class TransformInfo {
}
