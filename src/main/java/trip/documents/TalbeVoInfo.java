/*
 * A parcelable traveller record with a member id, name parts, email and a primary flag, used as a
 * list item. equals is case-insensitive, treats null text as empty and ignores memberId. hashCode
 * follows those same rules through hashIgnoreCase. areContentsTheSame is exact and case-sensitive
 * and includes memberId, so "Ann" and "ANN" are equal but not the same content.
 */
package trip.documents;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;

import app.util2.AppUtils;

import java.util.Objects;

import ui.list.Identifiable;

public class TalbeVoInfo implements Parcelable, Identifiable {
    /**
     * The creator comes from a shared factory class, built with the argument 21.
     */
    public static final Parcelable.Creator<TalbeVoInfo> CREATOR = new m_2(21);
    public int memberId;
    public String firstName;
    public String middleName;
    public String lastName;
    public String email;
    public boolean primary;

    public TalbeVoInfo(int memberId) {
        this.primary = false;
        this.memberId = memberId;
    }

    public TalbeVoInfo() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order (first, middle, last name, email, primary, memberId) is the order in
        // which a reader must take the values back from the parcel.
        dest.writeString(firstName);
        // Null middle name, last name and email are written as empty strings, so they read back as
        // "" rather than null; firstName is written as it is.
        dest.writeString(AppUtils.nonNullOr(middleName, ""));
        dest.writeString(AppUtils.nonNullOr(lastName, ""));
        dest.writeString(AppUtils.nonNullOr(email, ""));
        // The boolean is written as 1 or 0.
        dest.writeInt(primary ? 1 : 0);
        dest.writeInt(memberId);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) return false;
        TalbeVoInfo lhs = (TalbeVoInfo) obj;
        // memberId is not compared, so two records with the same names, email and primary flag are
        // equal even when their ids differ.
        return primary == lhs.primary &&
                AppUtils.nonNullOr(firstName, "").equalsIgnoreCase(AppUtils.nonNullOr(lhs.firstName, "")) &&
                AppUtils.nonNullOr(middleName, "").equalsIgnoreCase(AppUtils.nonNullOr(lhs.middleName, "")) &&
                AppUtils.nonNullOr(lastName, "").equalsIgnoreCase(AppUtils.nonNullOr(lhs.lastName, "")) &&
                AppUtils.nonNullOr(email, "").equalsIgnoreCase(AppUtils.nonNullOr(lhs.email, ""));
    }

    @Override
    public final int getId() {
        // The list id is memberId, a field that equals leaves out.
        return memberId;
    }

    @Override
    public boolean areContentsTheSame(Object obj) {
        if (getClass() != obj.getClass()) return false;
        TalbeVoInfo lhs = (TalbeVoInfo) obj;
        // Unlike equals, this compares memberId and uses case-sensitive text checks in which null
        // and "" differ.
        return primary == lhs.primary &&
                memberId == lhs.memberId &&
                Objects.equals(firstName, lhs.firstName) &&
                Objects.equals(middleName, lhs.middleName) &&
                Objects.equals(lastName, lhs.lastName) &&
                Objects.equals(email, lhs.email);
    }

    @Override
    public int hashCode() {
        // Hashes the case-folded forms of the four strings plus primary, the same fields equals
        // compares.
        return Objects.hash(AppUtils.hashIgnoreCase(firstName), AppUtils.hashIgnoreCase(middleName),
                AppUtils.hashIgnoreCase(lastName), AppUtils.hashIgnoreCase(email), primary);
    }
}
