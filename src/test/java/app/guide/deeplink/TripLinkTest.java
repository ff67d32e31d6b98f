/*
 * Checks that TripLink's Parcelable round trip keeps its image URL, label, chat flag, name and
 * URL, by writing a link to a Parcel and reading it back through CREATOR.
 */
package app.guide.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TripLinkTest {

    @Test
    public void aParcelledLinkKeepsItsImageLabelChatNameAndUrl() {
        TripLink link = new TripLink(12);
        link.title = "Chat";
        link.deeplink = "mtrip://chatsdk";
        link.imageUrl = "https://example.com/chat.png";
        link.label = "Chat with us";
        link.chatEnabled = true;
        link.name = "voucher.pdf";
        link.url = "https://example.com/voucher.pdf";
        Parcel parcel = Parcel.obtain();
        link.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so without rewinding, createFromParcel would
        // read past the data.
        parcel.setDataPosition(0);
        TripLink restored = TripLink.CREATOR.createFromParcel(parcel);
        // The restored object already holds its values, so the parcel can be returned to the pool
        // before the asserts.
        parcel.recycle();
        assertEquals("https://example.com/chat.png", restored.imageUrl);
        assertEquals("Chat with us", restored.label);
        assertTrue(restored.chatEnabled);
        assertEquals("voucher.pdf", restored.name);
        assertEquals("https://example.com/voucher.pdf", restored.url);
    }
}
