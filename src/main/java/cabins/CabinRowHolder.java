package cabins;

public class CabinRowHolder {
}
