package app.player;

public class Player {
}
