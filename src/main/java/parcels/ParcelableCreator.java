package parcels;

public class ParcelableCreator {
}
