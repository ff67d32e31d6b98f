/*
 * Turns a loaded Firestore document into a chat group and publishes it through l. Type 0 ignores a
 * null snapshot, maps the document to ChatThread, reports any mapping exception through
 * reportCrash, and publishes a NamedGroup keyed by the document id. Other types map the document
 * to ChatThread2 and publish a VoyageGroup. In both branches, a mapping that yields null or throws
 * publishes nothing, so the last published value stays in place.
 */
package chat.conversation;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;

import app.chat.NamedGroup;
import app.chat.VoyageGroup;
import app.chat2.ChatThread;
import app.chat2.ChatThread2;
import app.loader.FirestoreLoader;
import app.util2.AppUtils;

public final class MessageDocumentLoader extends FirestoreLoader {

    public final int type;

    public MessageDocumentLoader(DocumentReference documentReference, int type) {
        super(documentReference);
        this.type =  type;
    }

    @Override
    public final void onDocument(DocumentSnapshot result) {

        switch (type) {
            case 0:
            if (result != null) {
                ChatThread documentItem;
                try {
                    documentItem = result.toObject(ChatThread.class);
                    if (documentItem == null) {
                        return;
                    }
                } catch (Exception r) {
                    AppUtils.reportCrash(r, true);
                    return;
                }
                l(new NamedGroup(result.getId(), documentItem));
            }
            return;
            default:
            ChatThread2 documentItem2;
            try {
                documentItem2 = result.toObject(ChatThread2.class);
                if (documentItem2 == null) {
                    return;
                }
            } catch (Exception e1) {
                return;
            }
            l(new VoyageGroup(result.getId(), documentItem2));
        }
    }
}
