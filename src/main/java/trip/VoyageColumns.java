package trip;

public enum VoyageColumns {
    RELATION, ROLE_RELATION, VOYAGE;
}
