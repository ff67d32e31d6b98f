package common;

public class PlayerListener {
}
