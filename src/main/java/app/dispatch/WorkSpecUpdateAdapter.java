/*
 * Offers acquire, bind and release for a SqlStatement; acquire returns null, and bind and release
 * do nothing.
 */
package app.dispatch;

public class WorkSpecUpdateAdapter {

    public WorkSpecUpdateAdapter() {
    }

    public app.sqlite.SqlStatement acquire() {
        return null;
    }

    public void bind(app.sqlite.SqlStatement a0, app.dispatch.WorkSpec a1) {
    }

    public void release(app.sqlite.SqlStatement a0) {
    }
}
