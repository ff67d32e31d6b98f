package source;

public class LoadData {
}
