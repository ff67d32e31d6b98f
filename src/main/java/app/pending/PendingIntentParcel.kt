/*
 * Parcelable holder for an IntentSender, an Intent and two flag ints, written to a Parcel in a
 * fixed order.
 */
package app.pending

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.widget.m_2

class PendingIntentParcel : Parcelable {

    val sender: IntentSender
    val intent: Intent
    val flagsMask: Int
    val flagsValues: Int

    constructor(sender: IntentSender, intent: Intent, flagsMask: Int, flagsValues: Int) {
        this.sender = sender
        this.intent = intent
        this.flagsMask = flagsMask
        this.flagsValues = flagsValues
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as sender, intent, flagsMask, flagsValues. Whatever the CREATOR builds
     * must read them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(sender, flags)
        dest.writeParcelable(intent, flags)
        dest.writeInt(flagsMask)
        dest.writeInt(flagsValues)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it reads the object back from a
         * Parcel.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PendingIntentParcel> = m_2(23) as Parcelable.Creator<PendingIntentParcel>
    }
}
