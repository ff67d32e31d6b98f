/*
 * A single creator class serves five parcelable types. The kind fixed at construction picks the
 * type in both createFromParcel and newArray, so each branch must read values in the order its
 * class writes them. Any kind other than 12, 21, 22 or 23 falls to the PictureItem branch in both
 * methods.
 */
package androidx.appcompat.widget;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import app.chat.Conversation;
import app.pending.ActivityResult;
import app.pending.PendingIntentParcel;
import app.pictures.PictureItem;
import trip.documents.TalbeVoInfo;

/**
 * The Parcelable.Creator of the app's parcelables; kind tells which one it reads, in the order
 * that class writes: 12 Conversation, 21 TalbeVoInfo, 22 ActivityResult, 23 PendingIntentParcel,
 * 26 PictureItem.
 */
public final class m_2 implements Parcelable.Creator {
    public final int a;

    public m_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (a) {
            case 12: {
                // The first string becomes the constructor argument and the second becomes
                // imageFileName, so swapping these reads would mix the two values.
                Conversation conversation = new Conversation(in.readString());
                conversation.imageFileName = in.readString();
                return conversation;
            }
            case 21: {
                TalbeVoInfo info = new TalbeVoInfo();
                info.firstName = in.readString();
                info.middleName = in.readString();
                info.lastName = in.readString();
                info.email = in.readString();
                // The flag travels as an int, and only 1 reads as true; 0, 2 or any other value
                // gives false.
                info.primary = in.readInt() == 1;
                info.memberId = in.readInt();
                return info;
            }
            case 22:
                // ActivityResult reads its own fields straight from the parcel.
                return new ActivityResult(in);
            case 23: {
                // Each nested parcelable is read with its own class's loader. The two ints after
                // them are passed to the constructor in read order, since Java evaluates arguments
                // left to right.
                IntentSender sender = in.readParcelable(IntentSender.class.getClassLoader());
                Intent intent = in.readParcelable(Intent.class.getClassLoader());
                return new PendingIntentParcel(sender, intent, in.readInt(), in.readInt());
            }
            // Kind 26 lands here, and so does any kind that no case above matches.
            default: {
                PictureItem item = new PictureItem();
                item.title = in.readString();
                item.code = in.readString();
                item.sortOrder = in.readInt();
                item.itemId = in.readInt();
                return item;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The array type must match what the same kind creates, or storing the created objects in
        // the array would fail.
        switch (a) {
            case 12:
                return new Conversation[size];
            case 21:
                return new TalbeVoInfo[size];
            case 22:
                return new ActivityResult[size];
            case 23:
                return new PendingIntentParcel[size];
            default:
                return new PictureItem[size];
        }
    }
}
