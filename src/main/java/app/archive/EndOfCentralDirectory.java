package app.archive;

public class EndOfCentralDirectory {
}
