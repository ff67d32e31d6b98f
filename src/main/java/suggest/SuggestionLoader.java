package suggest;

import android.content.Context;
import suggestion.SuggestionResult;

public class SuggestionLoader {
    public String context;

    public Object fetchSuggestions(boolean arg0, CharSequence arg1, Context arg2) {
        return null;
    }

    public Object postResult(SuggestionResult arg0) {
        return null;
    }
}
