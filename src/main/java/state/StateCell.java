/*
 * Holds no state; the one-argument constructor does not keep its Object.
 */
package state;

public class StateCell {

    public StateCell() {
    }

    public StateCell(Object a0) {
    }
}
