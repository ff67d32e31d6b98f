package marshal;

public interface Marshaller {
}
