package flags;

public class IntFlagSet {
}
