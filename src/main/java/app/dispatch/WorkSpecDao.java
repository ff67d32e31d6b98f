/*
 * Keeps references for database access, but its methods read and write nothing: the queries return
 * null or false, and each setter takes a value followed by a work spec id string and returns
 * without any effect.
 */
package app.dispatch;

public class WorkSpecDao {
    public Object database;
    public Object runAttemptStatement;
    public Object statement;
    public Object updateAdapter;

    public WorkSpecDao() {
    }

    public Object getAllEligibleWork() {
        return null;
    }

    public java.util.ArrayList getContentUriWork() {
        return null;
    }

    public boolean getState(String a0) {
        return false;
    }

    public void setScheduleRequestedAt(long a0, String a1) {
    }

    public void setState(app.tasks.WorkState a0, String a1) {
    }

    public void setStopReason(int a0, String a1) {
    }

    public Object getEligibleWork(Object a0) {
        return null;
    }
}
