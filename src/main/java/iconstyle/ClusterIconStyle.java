package iconstyle;

public class ClusterIconStyle {
}
