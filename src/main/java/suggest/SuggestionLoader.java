package suggest;

public class SuggestionLoader {
}
