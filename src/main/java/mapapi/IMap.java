package mapapi;

public class IMap {
}
