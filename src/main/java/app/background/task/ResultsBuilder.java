/*
 * Its constructor and build() both do nothing, so nothing is built.
 */
package app.background.task;

public class ResultsBuilder {

    public ResultsBuilder() {
    }

    public void build() {
    }
}
