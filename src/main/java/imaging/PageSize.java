package imaging;

public class PageSize {
}
