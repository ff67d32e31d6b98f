package documents;

import app.loader.ActiveObserver;

/** The live list of the trip's documents. */
public class DocumentViewModel extends ActiveObserver {
}
