package app.functions;

/** A function from one value to another: the step that a future chain applies to the value it is given. */
public interface Transform {

    Object applyTransform(Object input);
}
