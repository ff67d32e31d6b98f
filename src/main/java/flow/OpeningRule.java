package flow;

public class OpeningRule {
}
