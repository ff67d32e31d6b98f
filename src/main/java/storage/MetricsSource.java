package storage;

public class MetricsSource {

}
