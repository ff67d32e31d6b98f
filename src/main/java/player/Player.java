package player;

public class Player {
}
