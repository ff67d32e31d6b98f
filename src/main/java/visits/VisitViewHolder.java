package visits;

public class VisitViewHolder {
}
