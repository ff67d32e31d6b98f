/*
 * An empty class with no fields or methods; ExtractorsProvider returns arrays of it.
 */
package app.extractor;

public class MediaExtractor {
}
