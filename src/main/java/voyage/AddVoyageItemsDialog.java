package voyage;

public class AddVoyageItemsDialog {
    public static Object dismiss() {
        return null;
    }
}
