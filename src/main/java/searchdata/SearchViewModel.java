package searchdata;

public class SearchViewModel {
    public Object getRepository(boolean arg0) {
        return null;
    }
}
