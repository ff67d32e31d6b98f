package trip.documents;

public class RoomItem {
}
