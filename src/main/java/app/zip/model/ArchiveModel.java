package app.zip.model;

public class ArchiveModel {
}
