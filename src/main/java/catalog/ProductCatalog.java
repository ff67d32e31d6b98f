package catalog;

public class ProductCatalog {
}
