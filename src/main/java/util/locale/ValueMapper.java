/*
 * Implements many unrelated one-argument conversions behind a single Function, picked by the mode
 * given at construction. Mode 0 yields the display country of a LanguageItem, the sort key
 * CountryListLoader uses. Mode 2 combines a list of ranges into one value. The rest adapt
 * reflection members, file paths, commons-io and commons-lang types, builders and map entries, and
 * any mode outside 0 to 28 wraps the input as an unmodifiable List.
 */
package util.locale;

import app.work.w_2;

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

import app.language.LanguageItem;

import ib.a1_2;
import ib.b1_2;
import ib.b2_2;
import ib.i0_2;
import ib.j1_2;
import ib.m0_2;
import ib.p0_2;
import ib.u0_2;
import ib.u_2;
import ib.x1_2;
import ib.y0_2;
import ib.y1_2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.StringJoiner;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Stream;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.lang3.concurrent.UncheckedFuture;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.commons.lang3.text.StrBuilder;
import org.apache.commons.lang3.tuple.Pair;

public final class ValueMapper implements Function {

    public final int mode;

    public ValueMapper(int mode) {
        this.mode = mode;
    }

    /**
     * Input is cast to the type its mode expects, so a mismatched input throws ClassCastException.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object apply(final Object input) {
        switch (mode) {
            case 0:
                // The name comes from the default locale, so the sort order follows the device
                // language.
                return ((LanguageItem) input).locale.getDisplayCountry();
            case 1:
                return ((AnnotatedMethod) input).getFullName();
            case 2: {
                // sorts the ranges, merges connected ones and rejects overlapping ones
                ArrayList ranges = ((y0_2) input).a;
                int size = ranges.size();
                u_2.d(size, "initialCapacity");
                // Sized to the input count, which the result cannot exceed because each outer pass
                // consumes at least one input range.
                Object[] merged = new Object[size];
                Collections.sort(ranges, x1_2.a);
                Iterator iterator = ranges.iterator();
                j1_2 peeking;
                // An iterator already of the peeking type is reused; otherwise it is wrapped.
                if (iterator instanceof j1_2) {
                    peeking = (j1_2) iterator;
                } else {
                    peeking = new j1_2(iterator);
                }
                int count = 0;
                // Each outer pass starts a run with the next range, absorbs the ranges that follow
                // while they connect, then stores the run.
                while (peeking.hasNext()) {
                    y1_2 range = (y1_2) peeking.next();
                    while (peeking.hasNext()) {
                        // Peeks without consuming: the next element is fetched once into peeking.c
                        // and flagged in peeking.b, so a break leaves it for the next outer pass.
                        if (!peeking.b) {
                            peeking.c = peeking.a.next();
                            peeking.b = true;
                        }
                        y1_2 nextRange = (y1_2) peeking.c;
                        i0_2 lower = range.a;
                        i0_2 upper = range.b;
                        i0_2 nextUpper = nextRange.b;
                        i0_2 innerLower = nextRange.a;
                        // The run ends when the peeked range lies wholly past it, its lower bound
                        // above the run's upper or the run's lower above its upper.
                        if (lower.a(nextUpper) > 0 || innerLower.a(upper) > 0) {
                            break;
                        }
                        int lowerComparison = lower.a(innerLower);
                        i0_2 innerUpper = nextRange.b;
                        int upperComparison = upper.a(innerUpper);
                        y1_2 intersection;
                        // The intersection is the inner range when one contains the other, else
                        // the larger lower with the smaller upper: [1,5] and [3,8] give [3,5].
                        if (lowerComparison >= 0 && upperComparison <= 0) {
                            intersection = range;
                        } else if (lowerComparison <= 0 && upperComparison >= 0) {
                            intersection = nextRange;
                        } else {
                            if (lowerComparison >= 0) {
                                innerLower = lower;
                            }
                            if (upperComparison <= 0) {
                                innerUpper = upper;
                            }
                            w_2.j(innerLower.a(innerUpper) <= 0, "intersection is undefined for disconnected ranges %s and %s",
                                    range, nextRange);
                            intersection = new y1_2(innerLower, innerUpper);
                        }
                        // The check passes only for an intersection with equal bounds, i.e. ranges
                        // that just touch: [1,3] and [3,6] meet at 3, while [1,5] and [3,8] fail
                        // it.
                        w_2.j(intersection.a.equals(intersection.b), "Overlapping ranges not permitted but found %s overlapping %s",
                                range, nextRange);
                        // The peeked range is consumed and joined into the run as their span: the
                        // run is kept when it covers it, replaced when covered, else takes the
                        // smaller lower and larger upper, so [1,3] and [3,6] become [1,6].
                        y1_2 following = (y1_2) peeking.next();
                        int spanLowerComparison = lower.a(following.a);
                        i0_2 followingUpper = following.b;
                        int spanUpperComparison = upper.a(followingUpper);
                        if (spanLowerComparison <= 0 && spanUpperComparison >= 0) {
                            continue;
                        }
                        if (spanLowerComparison >= 0 && spanUpperComparison <= 0) {
                            range = following;
                            continue;
                        }
                        if (spanLowerComparison > 0) {
                            lower = following.a;
                        }
                        if (spanUpperComparison < 0) {
                            upper = followingUpper;
                        }
                        range = new y1_2(lower, upper);
                    }
                    Objects.requireNonNull(range);
                    int newCount = count + 1;
                    // The array is copied only when the computed capacity exceeds its current
                    // length.
                    int capacity = m0_2.f(merged.length, newCount);
                    if (capacity > merged.length) {
                        merged = Arrays.copyOf(merged, capacity);
                    }
                    merged[count] = range;
                    count = newCount;
                }
                b2_2 list = u0_2.i(count, merged);
                // No ranges, a single range equal to y1_2.c, and anything else each yield a
                // different result.
                return list.isEmpty() ? a1_2.b
                        : list.d == 1 && ((y1_2) u_2.l(list)).equals(y1_2.c) ? a1_2.c : new a1_2(list);
            }
            case 3:
                return ((p0_2) input).h();
            case 4:
                return ((b1_2) input).i();
            case 5:
                // A file extension becomes its suffix, as FileUtils' suffix filters use it.
                return "." + (String) input;
            case 6:
                return ((Path) input).toFile();
            case 7:
                return ((Path) input).toString();
            // The separator is escaped with a backslash so the regex matches it literally, e.g.
            // a/b becomes a>b where the separator is a slash.
            case 8:
                // PathUtils' comparison key of a path: its separators turned into ">".
                return ((Path) input).toString().replaceAll("\\" + ((Path) input).getFileSystem().getSeparator(), ">");
            case 9: {
                IOFileFilter filter = (IOFileFilter) input;
                // A null filter throws NullPointerException; any other filter is returned
                // unchanged.
                Objects.requireNonNull(filter);
                return filter;
            }
            case 10:
                return Objects.toString((Path) input);
            case 11:
                return ((ByteOrderMark) input).length();
            case 12:
                // BrokenOutputStream's error for a message.
                return new java.io.IOException("Broken output stream: " + (String) input);
            case 13:
                return ((Field) input).getName();
            case 14:
                // Null becomes the string "null", as it also does in modes 10 and 18.
                return Objects.toString(input);
            case 15:
                return UncheckedFuture.on((Future) input);
            case 16:
                return ((Pair) input).getValue();
            case 17:
                return (String) ((Pair) input).getKey();
            case 18:
                return String.valueOf((Class) input);
            case 19:
                return ((Method) input).toString();
            case 20:
                // MethodUtils' new bucket of candidate methods for one distance.
                return new ArrayList();
            case 21:
                // Only methods declared on the class itself, not inherited ones.
                return ((Class) input).getDeclaredMethods();
            case 22:
                return Stream.of((Method[]) input);
            case 23:
                return ((StringBuilder) input).toString();
            case 24:
                return ((StringJoiner) input).toString();
            case 25:
                // A builder of the given capacity.
                return new StrBuilder((Integer) input);
            case 26:
                // Same as mode 25.
                return new StrBuilder((Integer) input);
            case 27:
                // The casts throw ClassCastException for a value, or in mode 28 a key, that is not
                // a CharSequence.
                return (CharSequence) ((Map.Entry) input).getValue();
            case 28:
                return (CharSequence) ((Map.Entry) input).getKey();
            default:
                // Writes through the returned view throw UnsupportedOperationException, and it
                // reflects later changes to the input list.
                return Collections.unmodifiableList((List) input);
        }
    }
}
