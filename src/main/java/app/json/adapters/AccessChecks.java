package app.json.adapters;

import app.json.access.ReflectionUtils;
import app.json.core.JsonAccessException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;

/**
 * Checks, before a member is read, that it may be read without making it accessible.
 */
final class AccessChecks {
    private AccessChecks() {
    }

    static void checkAccessible(Object parent, AccessibleObject member) {
        if (!member.isAccessible() && !Modifier.isPublic(((Member) member).getModifiers())) {
            throw new JsonAccessException(ReflectionUtils.describe(member, true) + " is not accessible", null);
        }
    }
}
