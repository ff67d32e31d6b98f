/*
 * Runs one of three data-access actions chosen by a mode fixed at construction and returns the
 * result from call(); three untyped slots hold the arguments and are cast back there. Mode 0 reads
 * from the work database, while mode 1 and every other value delegate to Firestore helpers.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.firestore.TransactionOptions;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.util.Function;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallableTask(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.mode) {
            case 0:
                WorkProcessor processor = (WorkProcessor) this.first;
                ArrayList tags = (ArrayList) this.second;
                String workSpecId = (String) this.third;
                WorkDatabase workDatabase = processor.workDatabase;
                // As a side effect, the work spec's tags are appended to the caller's list; the
                // spec itself is the return value.
                tags.addAll(workDatabase.workTagDao().getTagsForWorkSpecId(workSpecId));
                return workDatabase.workSpecDao().getWorkSpec(workSpecId);
            case 1:
                return FirebaseFirestore.j((FirebaseFirestore) this.first, (Transaction.Function) this.second, (com.google.firebase.firestore.core.Transaction) this.third);
            default:
                FirestoreClient firestoreClient = (FirestoreClient) this.first;
                // The arguments are reordered here: the client taken from first is passed last.
                return FirestoreClient.b((TransactionOptions) this.second, (Function) this.third, firestoreClient);
        }
    }
}
