package app.zip.model;

public class LocalHeader {
}
