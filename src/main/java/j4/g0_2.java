package j4;

/** The output of one track, as j4.p_2.A hands it out. */
public interface g0_2 {
}
