package holders;

public class PlayerHolder {
}
