package processing;

public class ResourceHolder {
}
