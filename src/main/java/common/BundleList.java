package common;

public class BundleList {
}
