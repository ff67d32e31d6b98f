package common;

public class ExportStatus {
}
