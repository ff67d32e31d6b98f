package filterxml;

public class SearchFilterHandler {
}
