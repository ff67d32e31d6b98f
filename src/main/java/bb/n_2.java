package bb;

/** Holds the state that sits beside the two 4x4 matrices of an ObjectHolder. */
public class n_2 {
}
