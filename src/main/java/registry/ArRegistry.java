package registry;

public class ArRegistry {
}
