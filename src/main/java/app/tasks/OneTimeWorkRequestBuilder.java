/*
 * Neither constructor keeps state; the one-argument form ignores its argument.
 */
package app.tasks;

public class OneTimeWorkRequestBuilder {

    public OneTimeWorkRequestBuilder() {
    }

    public OneTimeWorkRequestBuilder(Object a0) {
    }
}
