package observers;

import androidx.lifecycle.Observer;
import com.velbevik.view.travel.destination.document.TalbeVoActivity;

public class DocumentObserver {
    public final int kind;

    public DocumentObserver(TalbeVoActivity arg0, int kind) {
        this.kind = kind;
    }
}
