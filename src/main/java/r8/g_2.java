package r8;

/** The source that an ObjectHolder of kind 6 reads from. */
public class g_2 {
}
