package app.offline;

public class OfflinePackages {
}
