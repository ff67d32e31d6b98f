package keyboard;

public class KeyboardUtils {
}
