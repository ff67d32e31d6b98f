package app.work;

public class Batch {
}
