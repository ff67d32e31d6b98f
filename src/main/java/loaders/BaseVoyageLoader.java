package loaders;

public class BaseVoyageLoader {
}
