package h1;

public class VariantEntry {
}
