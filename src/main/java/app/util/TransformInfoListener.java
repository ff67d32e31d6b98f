package app.util;

public class TransformInfoListener {
}
