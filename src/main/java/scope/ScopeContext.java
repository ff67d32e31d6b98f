package scope;

public class ScopeContext {
}
