package app.zip.model;

public class ReadConfig {
}
