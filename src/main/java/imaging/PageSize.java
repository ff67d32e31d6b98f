package imaging;

public class PageSize {

    public static Object SCALE_FIT;
}
