package x7;

public class Resource {
}
