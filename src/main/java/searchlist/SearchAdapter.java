package searchlist;

public class SearchAdapter {

}
