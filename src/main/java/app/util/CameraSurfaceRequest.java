package app.util;

public class CameraSurfaceRequest {
}
