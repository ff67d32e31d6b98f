package dates;

public interface TabSelectedListener {
}
