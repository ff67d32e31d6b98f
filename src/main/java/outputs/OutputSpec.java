package outputs;

public class OutputSpec {
}
