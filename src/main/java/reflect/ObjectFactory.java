package reflect;

public interface ObjectFactory {
}
