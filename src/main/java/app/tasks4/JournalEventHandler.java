/*
 * Consumer2 callback that turns a list value into disk-executor work: accept casts the value to
 * JournalItem, reads its journal id and hasVoyage flag, and queues a MultiModeTask for the held
 * fragment with mode 5.
 */
package app.tasks4;

import app.concurrent.AppExecutors;
import app.journal6.JournalItem;
import app.transport.MultiModeTask;

import com.velbevik.view.journal.main.JournalMainFragment;

import ui.list.Consumer2;

public final class JournalEventHandler implements Consumer2 {
    public final JournalMainFragment fragment;

    public JournalEventHandler(JournalMainFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public final void accept(Object value) {
        // A value that is not a JournalItem makes this cast throw ClassCastException before
        // anything is queued.
        var item = (JournalItem) value;
        var journalId = item.journalId;
        var containsVoyage = item.hasVoyage;
        var journalFragment = fragment;
        AppExecutors.runDisk(new MultiModeTask(journalFragment, containsVoyage, journalId, 5));
    }

}
