package db;

import app.guide.store.DbMigration;

/**
 * The expense form's save task (kind 16), run by the dialog's waiting button: DbMigration's kind
 * checks the form, saves the draft expense, then uploads its receipt or queues the sync.
 */
public class DeferredAction extends DbMigration {

    public DeferredAction(app.expense.ExpenseEditFragment a0, int a1) {
        super(a0, a1);
    }
}
