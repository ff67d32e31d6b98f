package support;

public class BaseItem {
}
