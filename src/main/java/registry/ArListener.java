package registry;

public class ArListener {
}
