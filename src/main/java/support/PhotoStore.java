package support;

public class PhotoStore {
}
