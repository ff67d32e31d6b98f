/*
 * Neither constructor stores anything; the nine-argument one ignores all its arguments.
 */
package app.tasks;

public class WorkConstraints {

    public WorkConstraints() {
    }

    public WorkConstraints(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, Object a6, Object a7, Object a8) {
    }
}
