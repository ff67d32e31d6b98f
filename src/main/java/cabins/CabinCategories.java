package cabins;

public class CabinCategories {
}
