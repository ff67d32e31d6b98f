package y3;

/** A scorer of codecs: a gives the score of one codec. */
public interface t_2 {
    int a(Object codec);
}
