/*
 * Holds one flight alert invitee as a record that Jackson fills from the snake_case JSON keys.
 * Equality compares the id and four text fields. Each text field passes through nonNullOr with an
 * empty default, then is compared ignoring case. The hash is built from the same five fields, so
 * equal invitees hash alike.
 */
package app.flight.alert;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.util2.AppUtils;

public class Invitee {
    @JsonProperty("id")
    public int id;
    @JsonProperty("first_name")
    public String first_name;
    @JsonProperty("last_name")
    public String last_name;
    @JsonProperty("email")
    public String email;
    @JsonProperty("status")
    public String status;

    @JsonCreator
    public Invitee() {
    }

    /**
     * Sets only the names and email; id stays 0 and status stays null, and both still take part in
     * equals and hashCode.
     */
    public Invitee(@NonNull String mFirstName, @NonNull String mLastName, @NonNull String mEmail) {
        this.first_name = mFirstName;
        this.last_name = mLastName;
        this.email = mEmail;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Invitee)) {
            return false;
        }

        final Invitee that = (Invitee) obj;
        return this.id == that.id
                && AppUtils.nonNullOr(this.first_name, "").equalsIgnoreCase(AppUtils.nonNullOr(that.first_name, ""))
                && AppUtils.nonNullOr(this.last_name, "").equalsIgnoreCase(AppUtils.nonNullOr(that.last_name, ""))
                && AppUtils.nonNullOr(this.email, "").equalsIgnoreCase(AppUtils.nonNullOr(that.email, ""))
                && AppUtils.nonNullOr(this.status, "").equalsIgnoreCase(AppUtils.nonNullOr(that.status, ""));
    }

    @Override
    public final int hashCode() {
        // This is the usual 31-multiplier hash seeded with id. hashIgnoreCase has to agree with
        // equalsIgnoreCase, or two equal invitees could fall into different hash buckets.
        int result = id;
        result = 31 * result + AppUtils.hashIgnoreCase(AppUtils.nonNullOr(first_name, ""));
        result = 31 * result + AppUtils.hashIgnoreCase(AppUtils.nonNullOr(last_name, ""));
        result = 31 * result + AppUtils.hashIgnoreCase(AppUtils.nonNullOr(email, ""));
        result = 31 * result + AppUtils.hashIgnoreCase(AppUtils.nonNullOr(status, ""));
        return result;
    }

    /**
     * Leaves every field at its default (id 0, strings null); copyList in SolvoVia fills all five
     * fields one by one after calling this.
     */
    public Invitee(int ignored) {
    }
}
