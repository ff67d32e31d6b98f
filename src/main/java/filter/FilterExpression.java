package filter;

public class FilterExpression {
}
