package documents;

import app.document.DocumentObserver;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

public class DocumentViewModel {
    public static Object observe(TalbeVoActivity arg0, DocumentObserver arg1) {
        return null;
    }
}
