package trip;

public enum VoyageColumns {
    ;
}
