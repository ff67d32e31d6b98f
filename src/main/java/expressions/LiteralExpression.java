package expressions;

import org.maplibre.android.style.expressions.Expression;

/**
 * A literal value inside a MapLibre style expression.
 */
public class LiteralExpression extends Expression.ExpressionLiteral {

    public LiteralExpression(Object value) {
        super(value);
    }
}
