/*
 * Rebuilds the owning ChatViewModel's message list on each change of a watched value. Kind 0 casts
 * the value to NamedGroup and passes hasMore as false; any other kind casts it to ResultPage and
 * passes true. Both pass hasPending as refresh.
 */
package chat.conversation;

import androidx.lifecycle.j0_2;

import app.chat.NamedGroup;

import journal.model2.ResultPage;

public final class ChatObserver implements j0_2 {

    public final int kind;
    public final ChatViewModel owner;

    public ChatObserver(ChatViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {

        switch (kind) {
            case 0:
            NamedGroup renew = (NamedGroup) t;
            owner.rebuildMessages(false, owner.hasPending, false);
            return;
            default:
            ResultPage changeLog = (ResultPage) t;
            owner.rebuildMessages(true, owner.hasPending, false);
        }
    }
}
