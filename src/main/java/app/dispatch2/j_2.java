package app.dispatch2;

/**
 * The same callbacks as w_2, under a second short name.
 */
public interface j_2 extends w_2 {
}
