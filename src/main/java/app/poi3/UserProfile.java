/*
 * Holds a user's contact details, address and two flags. updateDisplayName records the latest
 * query and, only while displayName is blank, builds displayName from the first and last names,
 * falling back to the query when both are blank.
 */
package app.poi3;

import android.content.Context;

import app.util2.AppUtils;

public final class UserProfile {
    public int sortOrder;
    public String phone;
    public int zipCode;
    public String displayName;
    public String email;
    public String firstName;
    public String lastName;
    public String query;
    public String street;
    public String city;
    public String country;
    public String region;
    public String notes;
    public boolean verified;
    public boolean subscribed;

    public final void updateDisplayName(Context context, String query) {
        String lastName = null;
        // The query is stored before the early return, so it is updated even when an existing
        // non-blank displayName is kept.
        this.query = query == null ? null : query;
        if (!AppUtils.isBlank(this.displayName)) return;
        String firstName = this.firstName;
        if (firstName == null) {
            firstName = null;
        }
        String storedLastName = this.lastName;
        if (storedLastName != null) {
            lastName = storedLastName;
        }
        if (AppUtils.isBlank(firstName) && AppUtils.isBlank(lastName)) {
            this.displayName = query;
        } else {
            // The names are passed to a_2.o with a single-space separator argument.
            this.displayName = com.google.android.gms.internal.firebase_auth_api.a_2.o(firstName, " ", lastName);
        }
    }
}
