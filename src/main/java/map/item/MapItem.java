package map.item;

public class MapItem {
}
