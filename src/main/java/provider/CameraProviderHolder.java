package provider;

public class CameraProviderHolder {
}
