package itemholders;

public class ItemHolder {
}
