package voyage;

public class AddVoyageItemsDialog {
}
