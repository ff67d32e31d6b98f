package visits;

public class VisitCardHolder {
    public Object binding;
    public Object itemView;
    public Object visitId;
}
