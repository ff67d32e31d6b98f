package compatres;

public class ColorCompat {
}
