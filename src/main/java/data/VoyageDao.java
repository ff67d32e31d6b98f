package data;

public class VoyageDao {
}
