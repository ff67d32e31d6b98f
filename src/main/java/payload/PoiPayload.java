package payload;

public class PoiPayload {
}
