package characteristics;

public class CameraCharacteristicsCompat {
}
