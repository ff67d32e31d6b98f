package common;

public class PlayerError {
}
