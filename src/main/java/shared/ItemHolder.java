package shared;

public class ItemHolder {
}
