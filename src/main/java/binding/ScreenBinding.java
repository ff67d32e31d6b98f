package binding;

public class ScreenBinding {
}
