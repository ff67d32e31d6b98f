package marshal;

public interface SizeAware {
}
