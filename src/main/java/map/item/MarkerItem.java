package map.item;

public class MarkerItem {
}
