/*
 * Rebuilds the app's parcelled models from a Parcel, choosing the model by the type code fixed
 * when the creator is made. Codes 3, 6, 12 and 28 hand the parcel to the model's own Parcel
 * constructor, while codes 5 and 11 read the fields here one by one. Their read order must
 * therefore match, step for step, the order in which each model writes itself. newArray sizes a
 * typed array for the same codes. createFromParcel throws for any code it does not list.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.guide.deeplink.TripLink;
import app.poi3.MapPoi;
import app.poi3.Poi;
import app.poi3.PointOfInterest;
import app.poi3.TravelDocument;
import app.visit2.Visit;

import org.json.JSONObject;

/**
 * The Parcelable.Creator of the app's parcelled models; type picks the model, and each model is
 * read back in the order its writeToParcel writes it.
 */
public class ParcelCreator implements Parcelable.Creator {

    /**
     * Set once per creator, it picks both the model that createFromParcel builds and the element
     * type that newArray returns.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (type) {
            case 3:
                return new PointOfInterest(in);
            case 5: {
                // Each read consumes the next value, so inserting or reordering a line here shifts
                // every later field. offline arrives as an int, where 1 gives true and any other
                // value false.
                TravelDocument document = new TravelDocument();
                document.localKey = in.readString();
                document.id = in.readInt();
                document.fileName = in.readString();
                document.url = in.readString();
                document.creatorId = in.readInt();
                document.description = in.readString();
                document.presignedUrl = in.readString();
                document.directory = in.readString();
                document.travelId = in.readInt();
                document.order = in.readInt();
                document.downloadState = in.readInt();
                document.offline = in.readInt() == 1;
                return document;
            }
            case 6:
                return new Poi(in);
            case 11: {
                // The first int of the parcel goes to the TripLink constructor, so it must be the
                // first value the link writes.
                TripLink link = new TripLink(in.readInt());
                link.title = in.readString();
                link.subtitle = in.readString();
                link.deeplink = in.readString();
                try {
                    String array = in.readString();
                    // A null or empty string leaves the field null rather than being parsed as
                    // JSON.
                    link.array = array == null || array.isEmpty() ? null : new org.json.a_2(array);
                    String data = in.readString();
                    link.data = data == null || data.isEmpty() ? null : new JSONObject(data);
                } catch (Exception e) {
                    // unreadable JSON leaves the field empty
                }
                // Booleans travel as ints: 1 reads as true and anything else as false.
                link.selected = in.readInt() == 1;
                link.imageUrl = in.readString();
                link.label = in.readString();
                link.chatEnabled = in.readInt() == 1;
                link.name = in.readString();
                link.url = in.readString();
                return link;
            }
            case 12:
                return new MapPoi(in);
            case 28:
                return new Visit(in);
            default:
                // Unlisted codes fail fast instead of returning null to the parcel reader.
                throw new IllegalArgumentException("no parcelled model of type " + type);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (type) {
            case 3:
                return new PointOfInterest[size];
            case 5:
                return new TravelDocument[size];
            case 6:
                return new Poi[size];
            case 11:
                return new TripLink[size];
            case 12:
                return new MapPoi[size];
            case 28:
                return new Visit[size];
            default:
                // Unlisted codes still get an array, of plain Object, even though createFromParcel
                // throws for them.
                return new Object[size];
        }
    }
}
