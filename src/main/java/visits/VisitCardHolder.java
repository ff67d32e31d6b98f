package visits;

public class VisitCardHolder {
}
