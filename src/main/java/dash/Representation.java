package dash;

public class Representation {
}
