package k8;

/** The destination that an ObjectHolder of kind 6 writes to. */
public class o_2 {
}
