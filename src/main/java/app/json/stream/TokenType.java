package app.json.stream;

public class TokenType {
}
