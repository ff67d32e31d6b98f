package app.support;

public class PlayerWrapper {
}
