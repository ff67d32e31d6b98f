package m9;

public class VersionCallback {
}
