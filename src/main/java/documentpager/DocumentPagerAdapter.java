package documentpager;

public class DocumentPagerAdapter {
}
