package s7;

import java.io.File;

/** One entry of the s7.c_2 disk cache: e readable, f its current editor, d its dirty files. */
public class b_2 {
    public boolean e;
    public Object f;
    public File[] d;
}
