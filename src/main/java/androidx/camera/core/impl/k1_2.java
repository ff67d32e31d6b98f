package androidx.camera.core.impl;

import java.util.Comparator;

import app.chat.UserProfile;

/**
 * A comparator whose order kind picks: 3 puts a wall's tour leaders first, then its members by
 * first and last name ignoring case; 26 orders text; 28 orders numbers.
 */
public final class k1_2 implements Comparator<Object> {
    public final int a;

    public k1_2(int kind) {
        this.a = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (a) {
            case 3: {
                UserProfile one = (UserProfile) first;
                UserProfile two = (UserProfile) second;
                if (one.isAdmin != two.isAdmin) {
                    return one.isAdmin ? -1 : 1;
                }
                return name(one).compareToIgnoreCase(name(two));
            }
            case 26:
                return ((String) first).compareTo((String) second);
            default:
                return Integer.compare((Integer) first, (Integer) second);
        }
    }

    private static String name(UserProfile profile) {
        String firstName = profile.firstName == null ? "" : profile.firstName;
        String lastName = profile.lastName == null ? "" : profile.lastName;
        return firstName + " " + lastName;
    }
}
