package app.support;

public class PlayerController {
}
