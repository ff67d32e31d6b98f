package base;

public class ExtensionCore {
}
