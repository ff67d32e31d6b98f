package region;

public class VisibleRegionBox {
}
