package extract;

public interface TimestampLocator {
}
