package bolts;

public interface Continuation {
}
