package visits;

public class VisitViewHolder {
    public Object binding;
    public Object itemView;
    public Object visitId;
}
