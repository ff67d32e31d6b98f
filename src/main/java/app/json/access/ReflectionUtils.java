/*
 * Builds readable descriptions of reflected fields and methods for messages.
 */
package app.json.access;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Names of fields and methods for messages.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * "Declaring.name" of a field, or "Declaring#name(Params)" of a method; uppercaseFirst starts
     * the text with a capital letter.
     */
    public static String describe(AccessibleObject member, boolean uppercaseFirst) {
        String text;
        if (member instanceof Field) {
            Field field = (Field) member;
            // A field gives, for example, field 'a.B#count', with the full class name and then the
            // field's name.
            text = "field '" + field.getDeclaringClass().getName() + "#" + field.getName() + "'";
        } else if (member instanceof Method) {
            Method method = (Method) member;
            StringBuilder params = new StringBuilder();
            for (Class<?> type : method.getParameterTypes()) {
                if (params.length() > 0) {
                    params.append(", ");
                }
                // Parameter types use simple names, so run(String, int) on class a.B gives method
                // 'a.B#run(String, int)'.
                params.append(type.getSimpleName());
            }
            text = "method '" + method.getDeclaringClass().getName() + "#" + method.getName() + "(" + params + ")'";
        } else {
            // Any other member, such as a constructor, and also null, falls back to its string
            // form, which is "null" for null.
            text = String.valueOf(member);
        }
        // Only the first letter changes, so field 'a.B#count' becomes Field 'a.B#count'.
        return uppercaseFirst && !text.isEmpty() ? Character.toUpperCase(text.charAt(0)) + text.substring(1) : text;
    }
}
