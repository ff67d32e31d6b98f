package insets;

import java.util.ArrayList;

/** One listener of an InsetsDispatcher with the callbacks it runs. */
public class InsetsEntry {
    public final ArrayList callbacks = new ArrayList();
}
