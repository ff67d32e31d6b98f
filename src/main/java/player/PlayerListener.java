package player;

public class PlayerListener {
}
