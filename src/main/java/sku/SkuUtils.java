package sku;

public class SkuUtils {

}
