package app.util;

public class ProgressRequest {
}
