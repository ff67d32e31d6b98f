package player;

public class PlayerImpl {
}
