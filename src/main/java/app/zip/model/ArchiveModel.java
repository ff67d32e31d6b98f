package app.zip.model;

import java.io.File;

import app.directory.DirectoryRecord;

/**
 * An archive: its file and the entries of its central directory.
 */
public class ArchiveModel {
    public File zipFile;
    public DirectoryRecord centralDirectory;
}
