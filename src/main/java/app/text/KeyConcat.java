package app.text;

public class KeyConcat {
}
