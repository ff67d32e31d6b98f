package suggestion;

public class SuggestionResult {

}
