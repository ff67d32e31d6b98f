package common;

public class StringConcat {
}
