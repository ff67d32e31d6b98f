package player;

public class PlayerFailure {
}
