package filters;

public class FilterHelper {
}
