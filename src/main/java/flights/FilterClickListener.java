package flights;

public class FilterClickListener {
}
