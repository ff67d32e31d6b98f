/*
 * A single Comparator whose kind, fixed at construction, picks both the element type and the sort
 * key, ranging from map points, entries and measurements to search nodes, ranked items, sizes and
 * raw byte arrays. Each kind casts both arguments, so elements of another type throw
 * ClassCastException.
 */
package app.schedule;

import android.util.Size;

import java.util.Comparator;

import app.geo.SearchNode;
import app.poi3.MapPoi;
import entries.IndexedEntry;
import entries.TimedEntry;
import measurement.Measurement;
import ranking.RankedItem;

public final class SortKeyComparator implements Comparator {
	/* Selects which kind of element is compared. */
	public final int kind;

	public SortKeyComparator(int i) {
		this.kind = i;
	}

	@Override // java.util.Comparator
	public final int compare(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				MapPoi mapPoi = (MapPoi) obj;
				MapPoi mapPoi2 = (MapPoi) obj2;
				return Integer.compare(mapPoi.routeId, mapPoi2.routeId);
			case 1:
				IndexedEntry indexedEntry = (IndexedEntry) obj;
				IndexedEntry indexedEntry2 = (IndexedEntry) obj2;
				return Integer.compare(indexedEntry.key.index, indexedEntry2.key.index);
			case 2:
				TimedEntry timedEntry = (TimedEntry) obj;
				TimedEntry timedEntry2 = (TimedEntry) obj2;
				return Long.compare(timedEntry.timestamp, timedEntry2.timestamp);
			case 3:
				Measurement measurement = (Measurement) obj;
				Measurement measurement2 = (Measurement) obj2;
				// A null second argument ranks a non-null first after it; two nulls compare as equal,
				// and a null first argument alone ranks before the second.
				if (measurement2 == null) {
					return measurement == null ? 0 : 1;
				}
				// A null first argument alone ranks before the second.
				if (measurement == null) {
					return -1;
				}
				return Double.compare(measurement.value, measurement2.value);
			case 4:
				SearchNode searchNode = (SearchNode) obj;
				SearchNode searchNode2 = (SearchNode) obj2;
				return Double.compare(searchNode.fScore, searchNode2.fScore);
			case 5:
				RankedItem rankedItem = (RankedItem) obj;
				RankedItem rankedItem2 = (RankedItem) obj2;
				int compare = Integer.compare(rankedItem.rank, rankedItem2.rank);
				if (compare != 0) {
					return compare;
				}
				// Equal ranks fall back to the labels' compareTo, which throws if the first label
				// is null.
				return rankedItem.label.compareTo(rankedItem2.label);
			case 6:
				Size size = (Size) obj;
				Size size2 = (Size) obj2;
				// Sides are widened to long before multiplying, so large areas cannot overflow
				// int. For example, 1920×1080 = 2073600 against 1280×720 = 921600 gives signum 1.
				return Long.signum((((long) size.getWidth()) * size.getHeight()) - (((long) size2.getWidth()) * size2.getHeight()));
			default:
				byte[] bArr = (byte[]) obj;
				byte[] bArr2 = (byte[]) obj2;
				// Shorter arrays sort first whatever their contents: lengths 2 and 3 return −1.
				if (bArr.length != bArr2.length) {
					return bArr.length - bArr2.length;
				}
				for (int i = 0; i < bArr.length; i++) {
					if (bArr[i] != bArr2[i]) {
						// Bytes compare as signed values, so −128 sorts before 1.
						return bArr[i] - bArr2[i];
					}
				}
				return 0;
		}
	}
}
