package poiitems;

public class PoiItemViewHolder {
}
