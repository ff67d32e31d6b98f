package common;

public class SurfaceRequestCancelledException {
}
