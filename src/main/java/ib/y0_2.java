package ib;

import java.util.ArrayList;

/**
 * Collects the ranges of a range set.
 */
public class y0_2 {
    public final ArrayList a = new ArrayList();
}
