package app.text;

public class StringConcat {
}
