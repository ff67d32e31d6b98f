package rotation;

public class RotationMatrix {
}
