package callbacks;

/** Runs once a date of the strip has been selected. */
public interface DateSelectedCallback extends Runnable {
}
