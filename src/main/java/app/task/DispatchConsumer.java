/*
 * Implements Consumer with twenty-one bodies, one per case of the int kind fixed at construction,
 * and each uses target as the captured receiver or argument. Kind 0 turns a Poi into a map Feature
 * and files it under its subject in a HashMap of MarkerFeatureCollection, using DispatchFunction
 * kind 0 to create missing collections. Kinds 7, 8 and 12 do nothing. Most other kinds forward obj
 * to one library call on target, and kinds 11 and 19 call a method on obj instead.
 */
package app.task;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;
import java.util.function.Function;

import app.map.markers.MarkerFeatureCollection;
import app.poi3.Poi;
import app.poi3.SubjectItem2;

import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.OrFileFilter;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.arch.Processor;
import org.apache.commons.lang3.concurrent.BackgroundInitializer;
import org.apache.commons.lang3.concurrent.MultiBackgroundInitializer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.commons.lang3.text.StrBuilder;
import org.apache.commons.text.TextStringBuilder;
import org.apache.commons.text.diff.CommandVisitor;
import org.apache.commons.text.diff.EditCommand;
import org.apache.commons.text.diff.EditScript;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.Point;

/** Consumer whose body is chosen by {@code kind}; {@code target} is the captured object. */
public final class DispatchConsumer implements Consumer {
    /**
     * Selects the case in accept; it never changes after construction.
     */
    public final int kind;
    /**
     * Its real type depends on kind, and it is cast only inside accept, so a mismatched kind and
     * target pair fails with ClassCastException when accept runs, not when the object is built.
     */
    public final Object target;

    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                HashMap markersBySubject = (HashMap) this.target;
                Poi item = (Poi) obj;
                // Collections are keyed by the boxed subjectId, and the factory reads the subject
                // fields from the first Poi seen for that key. For example, two Poi with subjectId
                // 5 share one collection whose colour and symbol come from whichever arrived
                // first, and that collection gets two features.
                MarkerFeatureCollection collection = (MarkerFeatureCollection) markersBySubject.computeIfAbsent(Integer.valueOf(item.subjectId), new DispatchFunction(item, 0));
                // fromLngLat takes longitude first; the float fields are widened to double, and
                // the feature id is the primary key as a string.
                Feature feature = Feature.fromGeometry(Point.fromLngLat((double) item.longitude, (double) item.latitude), (JsonObject) null, String.valueOf(item.primaryKey));
                JsonObject obj2 = new JsonObject();
                obj2.addProperty("poiPk", Integer.valueOf(item.primaryKey));
                obj2.addProperty("poiName", item.name);
                obj2.addProperty("poiRating", Float.valueOf(item.rating));
                // The subject properties come from the shared collection's markerData, not from
                // this Poi, so every feature of a subject carries the same values.
                SubjectItem2 data = collection.markerData;
                obj2.addProperty("subjectId", Integer.valueOf(data.subjectId));
                obj2.addProperty("categoryId", Integer.valueOf(data.categoryId));
                obj2.addProperty("subjectMainColor", Integer.valueOf(data.mainColor));
                obj2.addProperty("subjectSymbol", data.symbol);
                feature.addProperty("marker-data", obj2);
                // Every feature built by this case gets this type, whatever its subject.
                feature.addStringProperty("marker_type", "type_accommodation");
                collection.features.add(feature);
                return;
            case 1:
                ((org.json.a_2) this.target).put((org.json.c_2) obj);
                return;
            case 2:
                ((Exception) this.target).addSuppressed((Exception) obj);
                return;
            case 3:
                ((IOException) this.target).addSuppressed((Exception) obj);
                return;
            case 4:
                ((AndFileFilter) this.target).addFileFilter((IOFileFilter) obj);
                return;
            case 5:
                ((OrFileFilter) this.target).addFileFilter((IOFileFilter) obj);
                return;
            case 6:
                ((FileAlterationMonitor) this.target).addObserver((FileAlterationObserver) obj);
                return;
            case 7:
                // Nothing creates this kind: a processor registered under each of its keys,
                // which the library does privately.
                return;
            case 8:
                // Nothing creates this kind: a range added to a character set, which the library
                // does privately.
                return;
            case 9:
                ((EnumSet) this.target).add((Enum) obj);
                return;
            case 10:
                // Functions.accept runs the failable consumer and rethrows any checked exception
                // it throws as an unchecked one.
                Functions.accept((Functions.FailableConsumer) this.target, obj);
                return;
            // Receiver and argument are swapped here: obj is the initializer and target the
            // executor, so each initializer passed in gets that same executor.
            case 11:
                ((BackgroundInitializer) obj).setExternalExecutor((ExecutorService) this.target);
                return;
            case 12:
                // Nothing is written to the stream.
                return;
            case 13:
                ((PrintWriter) this.target).println((String) obj);
                return;
            case 14:
                ((Function) this.target).apply(obj);
                return;
            case 15:
                // Same pattern as kind 10, but with the newer Failable API.
                Failable.accept((FailableConsumer) this.target, obj);
                return;
            case 16:
                ((StrBuilder) this.target).append(obj);
                return;
            case 17:
                ((org.apache.commons.text.StrBuilder) this.target).append((Object) obj);
                return;
            case 18:
                ((TextStringBuilder) this.target).append(obj);
                return;
            // Swapped again: each edit command calls back the visitor held in target.
            case 19:
                ((EditCommand) obj).accept((CommandVisitor) this.target);
                return;
            // Every kind not listed above, including negatives and values past 19, lands here and
            // treats target as Elements.
            default:
                ((Elements) this.target).add((Element) obj);
                return;
        }
    }
}
