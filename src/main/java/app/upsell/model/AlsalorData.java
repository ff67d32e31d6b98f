/*
 * Carries an upsell offer between Android components as a Parcelable. Eleven fields go into a
 * parcel in one fixed order in writeToParcel, and the Parcel constructor reads them back in that
 * same order through CREATOR. The two sequences must stay in step, or every later field is read
 * from the wrong slot. Getters expose the values, and setRead is the one setter.
 */
package app.upsell.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One upsell offer as the offer dialog shows it: its text, buttons, reply address and validity
 * window, and whether the user has read it.
 */
public class AlsalorData implements Parcelable {
    public String valid_from;
    public String valid_to;
    public String response_url;
    public String email_return_address;
    public String email_subject;
    public String email_body;
    public String offer_text_html;
    public String cancel_button_text;
    public String action_button_text;
    public boolean read;
    public String documentSnapshotId;

    public AlsalorData() {
    }

    /**
     * Reads in writeToParcel's order. For example, inserting a field after email_body in only one
     * of the two methods would make offer_text_html receive the new field's value.
     */
    protected AlsalorData(Parcel in) {
        valid_from = in.readString();
        valid_to = in.readString();
        response_url = in.readString();
        email_return_address = in.readString();
        email_subject = in.readString();
        email_body = in.readString();
        offer_text_html = in.readString();
        cancel_button_text = in.readString();
        action_button_text = in.readString();
        // The flag travels as an int: writeToParcel writes 1 or 0, and any nonzero value reads
        // back as true.
        read = in.readInt() != 0;
        documentSnapshotId = in.readString();
    }

    /**
     * Android's parcel machinery looks up this public static field by name to rebuild offers and
     * arrays of them.
     */
    public static final Creator<AlsalorData> CREATOR = new Creator<AlsalorData>() {
        @Override
        public AlsalorData createFromParcel(Parcel in) {
            return new AlsalorData(in);
        }

        @Override
        public AlsalorData[] newArray(int size) {
            return new AlsalorData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(valid_from);
        dest.writeString(valid_to);
        dest.writeString(response_url);
        dest.writeString(email_return_address);
        dest.writeString(email_subject);
        dest.writeString(email_body);
        dest.writeString(offer_text_html);
        dest.writeString(cancel_button_text);
        dest.writeString(action_button_text);
        dest.writeInt(read ? 1 : 0);
        dest.writeString(documentSnapshotId);
    }

    @Override
    public int describeContents() {
        // Zero, because the offer holds only strings and a flag and no file descriptors.
        return 0;
    }

    public String getValid_from() {
        return valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public String getResponse_url() {
        return response_url;
    }

    public String getEmail_return_address() {
        return email_return_address;
    }

    public String getEmail_subject() {
        return email_subject;
    }

    public String getEmail_body() {
        return email_body;
    }

    public String getOffer_text_html() {
        return offer_text_html;
    }

    public String getCancel_button_text() {
        return cancel_button_text;
    }

    public String getAction_button_text() {
        return action_button_text;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDocumentSnapshotId() {
        return documentSnapshotId;
    }
}
