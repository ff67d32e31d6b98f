package app.text;

public class ErrorMessages {
}
