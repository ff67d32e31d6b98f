package app.travelclass;

public class VisitClassSelectionDialogFragment {
}
