package common;

public class PlayerHandle {
}
