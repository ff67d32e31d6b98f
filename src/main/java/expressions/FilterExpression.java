package expressions;

import org.maplibre.android.style.expressions.Expression;

/**
 * A MapLibre style expression: an operator with its arguments.
 */
public class FilterExpression extends Expression {

    public FilterExpression(String operator, Expression... arguments) {
        super(operator, arguments);
    }

    /** The feature property named key. */
    public static FilterExpression get(String key) {
        return new FilterExpression("get", new LiteralExpression(key));
    }
}
