package trip.documents;

import app.poi3.SubjectItem;

public class RoomItem {
    public boolean checked;
    public int code;
    public static boolean fromCache;
    public int groupId;
    public Object highlighted;
    public int id;
    public String name;
    public int position;
    public boolean selected;

    public RoomItem(SubjectItem arg0, boolean arg1) {
    }

    public RoomItem(int arg0, String arg1, String arg2, boolean arg3) {
    }
}
