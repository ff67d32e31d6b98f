package items;

public class ViewHolderItem {
}
