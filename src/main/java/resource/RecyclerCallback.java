package resource;

public class RecyclerCallback {
}
