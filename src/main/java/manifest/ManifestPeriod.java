package manifest;

public class ManifestPeriod {

    public ManifestPeriod() {
    }

    public ManifestPeriod(Object a0, Object a1, Object a2, Object a3) {
    }
}
