package textutil;

public class StringConcat {
}
