/*
 * Carries an activity's result code and optional data Intent across a Parcel. The parcel layout is
 * the code, then a 0/1 flag, then the Intent only when the flag is 1. The reading constructor and
 * writeToParcel must keep that order in step.
 */
package app.pending;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.m_2;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new m_2(22);
    public final int resultCode;
    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        // A zero flag means no Intent follows, so nothing more is read and data stays null.
        this.data = in.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActivityResult{resultCode=");
        int i = this.resultCode;
        // -1 prints as RESULT_OK, 0 as RESULT_CANCELED, and any other code as its number, e.g. 5
        // prints as 5.
        sb.append(i != -1 ? i != 0 ? String.valueOf(i) : "RESULT_CANCELED" : "RESULT_OK");
        sb.append(", data=");
        sb.append((Object) this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            this.data.writeToParcel(dest, flags);
        }
    }
}
