package tasks;

public class StringConcat {
}
