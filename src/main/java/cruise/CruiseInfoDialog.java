package cruise;

public class CruiseInfoDialog {
}
