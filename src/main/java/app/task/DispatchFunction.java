/*
 * Implements Function with eleven bodies, one per case of the int kind fixed at construction, and
 * each uses target as the captured object. Kind 0 is the factory that DispatchConsumer kind 0
 * passes to computeIfAbsent. It builds a MarkerFeatureCollection whose markerData copies the
 * subject fields of the captured Poi. Other kinds wrap a single library call, such as relativizing
 * a path, finishing an array collector or reading a property.
 */
package app.task;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.Supplier;

import app.map.markers.MarkerFeatureCollection;
import app.poi3.Poi;
import app.poi3.SubjectItem2;

import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.Streams;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.jsoup.nodes.Node;

/** Function whose body is chosen by {@code kind}; {@code target} is the captured object. */
public final class DispatchFunction implements Function {
    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            // obj, the map key, is ignored; the subject fields come only from the captured Poi.
            // This relies on a new MarkerFeatureCollection already holding a markerData object.
            case 0:
                Poi item = (Poi) this.target;
                MarkerFeatureCollection markerFeatureCollection = new MarkerFeatureCollection();
                int i = item.subjectId;
                SubjectItem2 subjectItem2 = markerFeatureCollection.markerData;
                subjectItem2.subjectId = i;
                // The Poi field categoryId2 becomes the collection's categoryId.
                subjectItem2.categoryId = item.categoryId2;
                subjectItem2.mainColor = item.mainColor;
                subjectItem2.symbol = item.symbol;
                return markerFeatureCollection;
            case 1:
                return ((Path) this.target).relativize((Path) obj);
            case 2:
                return ((Supplier) this.target).get();
            case 3:
                // Returns the captured exception whatever obj is.
                return (IOException) this.target;
            case 4:
                return Functions.apply((Functions.FailableFunction) this.target, obj);
            case 5:
                // The finisher turns the list gathered by the collector into its array.
                return ((Streams.ArrayCollector) this.target).finisher().apply((List) obj);
            case 6:
                try {
                    // Computable.compute declares InterruptedException, which Function.apply
                    // cannot throw, so it is rethrown wrapped in IllegalStateException.
                    return ((Computable) this.target).compute(obj);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            case 7:
                return Failable.apply((FailableFunction) this.target, obj);
            case 8:
                return ((org.apache.commons.lang3.stream.Streams.ArrayCollector) this.target).finisher().apply((List) obj);
            case 9:
                return ((Properties) this.target).getProperty((String) obj);
            default:
                // obj is cast to Node first, so a non-Node fails before the class check.
                return ((Class) this.target).cast((Node) obj);
        }
    }
}
