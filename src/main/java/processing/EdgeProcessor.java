package processing;

public class EdgeProcessor {
}
