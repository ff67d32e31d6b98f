/*
 * Keeps a route as a start point and a list of Poi waypoints, and reorders the waypoints into a
 * short round trip that leaves from the start and returns to it. optimize groups waypoints into
 * clusters whose members lie within 500 of each other and orders those clusters. Up to four
 * clusters are ordered greedily by nearest next, and larger sets use two rounds of cheapest
 * insertion; either way, pairwise swaps follow. It then arranges the points inside each cluster,
 * flattens the clusters back into waypoints and finishes with neighbour swaps. addWaypoint and
 * remove keep the per-category counts in step with the list, and distributeByCategory splits the
 * waypoints, in their current order, across time periods.
 */
package app.poi3;

import app.collect.CountMap;
import app.geo.GeoPoint;
import schedule.TimePeriod;
import app.util2.GeoUtils;

import com.zentatec.ngx.SKCoordinate;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;

public final class RoutePlanner {
    public final TimePeriod category;
    public final OffsetDateTime created;
    /**
     * Changed only by addDistance; optimize does not update it.
     */
    public double distance;
    /**
     * Maps each TimePeriod to its list of waypoints; distributeByCategory clears and rebuilds it.
     */
    public final HashMap itemsByCategory;
    /**
     * Per-categoryId2 waypoint counts, kept by addWaypoint and remove.
     */
    public final CountMap counts;
    public final Integer id;
    public GeoPoint start;
    /**
     * Every element must be a Poi, because all methods cast entries to Poi; optimize reorders the
     * list in place.
     */
    public ArrayList waypoints;

    public RoutePlanner(GeoPoint start, int id, double distance, OffsetDateTime created, TimePeriod category) {
        this.id = id;
        this.start = start;
        this.distance = distance;
        this.category = category;
        this.created = created;
        this.waypoints = new ArrayList<>();
        this.itemsByCategory = new HashMap<>();
        this.counts = new CountMap(false);
    }

    /**
     * Returns the smallest GeoUtils.distanceMeters from geoPoint to any entry that geoPoint.equals
     * does not match, or 1E08 when geoPoint is null or no entry qualifies.
     */
    public static double minDistanceFrom(GeoPoint geoPoint, ArrayList list) {
        double d = 1E08;
        if (geoPoint != null) {
            for (Object item : list) {
                SKCoordinate coordinate = (Poi) item;
                if (geoPoint.equals(coordinate)) continue;
                d = Math.min(GeoUtils.distanceMeters(geoPoint.mapLatitude, geoPoint.mapLongitude, coordinate.mapLatitude, coordinate.mapLongitude), d);
            }
        }
        return d;
    }

    /**
     * Entries at exactly the same mapLatitude and mapLongitude as poi are skipped, so poi's own
     * entry and co-located points never give a zero distance. Returns 1E08 when poi is null or nothing qualifies.
     */
    public static double minDistanceTo(Poi poi, ArrayList list) {
        // 1E08 serves as the value for "nothing found"; callers compare it against thresholds of
        // 500 or 1E06, so a result of 1E08 never passes those thresholds.
        double d = 1E08;
        if (poi != null) {
            for (Object item : list) {
                Poi other = (Poi) item;
                if (other == null || other.mapLatitude != poi.mapLatitude || other.mapLongitude != poi.mapLongitude) {
                    d = Math.min(poi.distanceTo(other), d);
                }
            }
        }
        return d;
    }

    /**
     * Closest pair between two clusters, found by checking every pair (size of list times size of
     * otherList distance calls); returns 1E08 if either list is empty.
     */
    public static double minClusterDistance(ArrayList list, ArrayList otherList) {
        double d = 1E08;
        for (Object item : list) {
            Poi poi = (Poi) item;
            for (Object otherItem : otherList) {
                d = Math.min(poi.distanceTo((Poi) otherItem), d);
            }
        }
        return d;
    }

    public static void swap(ArrayList list, int first, int second) {
        // Out-of-range indices leave the list unchanged, and equal indices swap an element with
        // itself.
        if (first <= -1 || first >= list.size() || second <= -1 || second >= list.size()) return;
        Object object = list.get(first);
        Object object2 = list.get(second);
        list.set(second, object);
        list.set(first, object2);
    }

    public final void addDistance(double d) {
        this.distance += d;
    }

    /**
     * Every call increments the count for poi's categoryId2, so remove must be used with the same
     * points to keep counts and waypoints matching.
     */
    public final void addWaypoint(Poi poi) {
        Integer categoryId = poi.categoryId2;
        this.counts.put(categoryId, this.counts.getCount(categoryId).intValue() + 1);
        this.waypoints.add(poi);
    }

    /**
     * Only waypoints in city cityId other than poi count, and only when cityId is positive. For
     * example, cityId 0 skips the loop, so the result is the distance to start, or 0.0 when start
     * is null.
     */
    public final double maxSeparation(int cityId, Poi poi) {
        double d = 0.0;
        for (Object item : this.waypoints) {
            Poi other = (Poi) item;
            if (cityId > 0 && other.cityId2 == cityId && !poi.equals(other)) {
                d = Math.max(poi.distanceTo(other), d);
            }
        }
        GeoPoint geoPoint = this.start;
        if (geoPoint != null) {
            return Math.max(poi.distanceToPlace(geoPoint), d);
        }
        return d;
    }

    /**
     * Returns the nearest other waypoint or the start, whichever is closer, or 1E08 when there are
     * no other waypoints and no start.
     */
    public final double minDistanceToOthers(Poi poi) {
        double d = 1E08;
        for (Object item : this.waypoints) {
            Poi other = (Poi) item;
            if (poi.equals(other)) continue;
            d = Math.min(poi.distanceTo(other), d);
        }
        GeoPoint geoPoint = this.start;
        if (geoPoint != null) {
            return Math.min(poi.distanceToPlace(geoPoint), d);
        }
        return d;
    }

    public final void optimize() {
        if (this.waypoints.isEmpty()) {
            return;
        }
        // Put every waypoint into the nearest cluster within 500, or into a new one
        ArrayList clusters = new ArrayList<>();
        // This pass depends on list order, and because of <= a tie goes to the later cluster. For
        // example, B is 300 from A and joins A's cluster; C is 700 from A but 450 from B, so its
        // minimum of 450 also puts it there.
        for (int index = 0; index < this.waypoints.size(); index++) {
            Poi poi = (Poi) this.waypoints.get(index);
            double bestDistance = 500.0;
            int nearest = -1;
            for (int clusterIndex = 0; clusterIndex < clusters.size(); clusterIndex++) {
                double d = minDistanceTo(poi, (ArrayList) clusters.get(clusterIndex));
                if (d <= bestDistance) {
                    nearest = clusterIndex;
                    bestDistance = d;
                }
            }
            if (nearest == -1) {
                ArrayList cluster = new ArrayList<>();
                cluster.add(poi);
                clusters.add(cluster);
                continue;
            }
            ((ArrayList) clusters.get(nearest)).add(poi);
        }
        // Merge clusters that come within 500 of each other until none do
        boolean merged = true;
        // Any merge breaks out of both loops and restarts the scan, because the list has shrunk;
        // the loop stops after a full pass that finds no pair within 500.
        while (merged) {
            int clusterCount = clusters.size();
            merged = false;
            int outer = 0;
            while (outer < clusterCount) {
                ArrayList cluster = (ArrayList) clusters.get(outer);
                outer++;
                int innerCount = clusters.size();
                int inner = 0;
                while (inner < innerCount) {
                    ArrayList otherCluster = (ArrayList) clusters.get(inner);
                    inner++;
                    if (cluster != otherCluster && minClusterDistance(cluster, otherCluster) <= 500.0) {
                        cluster.addAll(otherCluster);
                        clusters.remove(otherCluster);
                        merged = true;
                        break;
                    }
                }
                if (merged) {
                    break;
                }
            }
        }
        ArrayList ordered = new ArrayList<>();
        if (clusters.size() <= 4) {
            // Start with the cluster closest to the start, then always take the nearest remaining one
            int first = -1;
            // With a null start the loop body never runs, and a start 1E06 or more from every
            // cluster also leaves first at -1, so in both cases cluster 0 leads.
            double bestDistance = 1E06;
            for (int index = 0; this.start != null && index < clusters.size(); index++) {
                double d = minDistanceFrom(this.start, (ArrayList) clusters.get(index));
                if (d < bestDistance) {
                    first = index;
                    bestDistance = d;
                }
            }
            if (first == -1) {
                first = 0;
            }
            ordered.add((ArrayList) clusters.get(first));
            clusters.remove(first);
            while (!clusters.isEmpty()) {
                int next = -1;
                double nextDistance = 1E06;
                for (int index = 0; index < clusters.size(); index++) {
                    // Each remaining cluster is measured against a_2.i(1, ordered), and strict <
                    // keeps the earlier index on ties.
                    double d = minClusterDistance(
                            (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered),
                            (ArrayList) clusters.get(index));
                    if (d < nextDistance) {
                        next = index;
                        nextDistance = d;
                    }
                }
                if (next == -1) {
                    next = 0;
                }
                ordered.add((ArrayList) clusters.get(next));
                clusters.remove(next);
            }
            clusters.clear();
        } else {
            // Cheapest insertion of each cluster into the round trip, done twice
            ordered.add((ArrayList) clusters.get(0));
            clusters.remove(0);
            // The cost is the length of the edges added minus the edge removed. Position 0 sits
            // between start and ordered[0], middle positions sit between two neighbours, and the
            // last position uses the start leg of a_2.i(1, ordered). For example, if start to X is
            // 10, start to C is 4 and C to X is 3, inserting C before X costs 4 + 3 - 10 = -3.
            for (int index = 0; index < clusters.size(); index++) {
                ArrayList cluster = (ArrayList) clusters.get(index);
                int insertAt = -1;
                double bestCost = 1E06;
                for (int position = 0; position <= ordered.size(); position++) {
                    double cost;
                    if (position == 0) {
                        double removed = -minDistanceFrom(this.start, (ArrayList) ordered.get(0));
                        double added = minDistanceFrom(this.start, cluster) + removed;
                        cost = minClusterDistance(cluster, (ArrayList) ordered.get(0)) + added;
                    } else if (position != ordered.size()) {
                        int before = position - 1;
                        double removed = -minClusterDistance((ArrayList) ordered.get(before), (ArrayList) ordered.get(position));
                        double added = minClusterDistance((ArrayList) ordered.get(before), cluster) + removed;
                        cost = minClusterDistance(cluster, (ArrayList) ordered.get(position)) + added;
                    } else {
                        double removed = -minDistanceFrom(this.start,
                                (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered));
                        double added = minDistanceFrom(this.start, cluster) + removed;
                        cost = minClusterDistance(cluster,
                                (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered)) + added;
                    }
                    if (cost < bestCost) {
                        bestCost = cost;
                        insertAt = position;
                    }
                }
                // A cost never below 1E06 leaves insertAt at -1, so the cluster goes to the front.
                if (insertAt == -1) {
                    insertAt = 0;
                }
                ordered.add(insertAt, cluster);
            }
            // The second round rebuilds the order from scratch, inserting clusters in the order
            // the first round produced, so each cluster's position is chosen again.
            clusters.clear();
            clusters.addAll(ordered);
            ordered.clear();
            ordered.add((ArrayList) clusters.get(0));
            clusters.remove(0);
            for (int index = 0; index < clusters.size(); index++) {
                ArrayList cluster = (ArrayList) clusters.get(index);
                int insertAt = -1;
                double bestCost = 1E06;
                for (int position = 0; position <= ordered.size(); position++) {
                    double cost;
                    if (position == 0) {
                        double removed = -minDistanceFrom(this.start, (ArrayList) ordered.get(0));
                        double added = minDistanceFrom(this.start, cluster) + removed;
                        cost = minClusterDistance(cluster, (ArrayList) ordered.get(0)) + added;
                    } else if (position == ordered.size()) {
                        double removed = -minDistanceFrom(this.start,
                                (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered));
                        double added = minDistanceFrom(this.start, cluster) + removed;
                        cost = minClusterDistance(cluster,
                                (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered)) + added;
                    } else {
                        int before = position - 1;
                        double removed = -minClusterDistance((ArrayList) ordered.get(before), (ArrayList) ordered.get(position));
                        double added = minClusterDistance((ArrayList) ordered.get(before), cluster) + removed;
                        cost = minClusterDistance(cluster, (ArrayList) ordered.get(position)) + added;
                    }
                    if (cost < bestCost) {
                        insertAt = position;
                        bestCost = cost;
                    }
                }
                if (insertAt == -1) {
                    insertAt = 0;
                }
                ordered.add(insertAt, cluster);
            }
            clusters.clear();
        }
        // Swap pairs of clusters (the first stays) while that shortens the round trip
        if (ordered.size() > 2) {
            boolean improved = true;
            while (improved) {
                // The length is the start leg to ordered[0], plus the gaps between neighbouring
                // clusters, plus the start leg measured against a_2.i(1, ordered).
                double fromStart = minDistanceFrom(this.start, (ArrayList) ordered.get(0));
                double bestLength = minDistanceFrom(this.start,
                        (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered)) + fromStart;
                int step = 0;
                while (step < ordered.size() - 1) {
                    ArrayList cluster = (ArrayList) ordered.get(step);
                    step++;
                    bestLength += minClusterDistance(cluster, (ArrayList) ordered.get(step));
                }
                int swapFrom = -1;
                int swapTo = -1;
                improved = false;
                // Index 0 never moves. Each pair is swapped, measured and swapped back, and only
                // the best swap of a pass is applied. The strict < means the length falls on each
                // repeat, so the loop stops.
                for (int first = 1; first < ordered.size() - 1; first++) {
                    for (int second = first + 1; second < ordered.size(); second++) {
                        swap(ordered, first, second);
                        double startLength = minDistanceFrom(this.start, (ArrayList) ordered.get(0));
                        double length = minDistanceFrom(this.start,
                                (ArrayList) com.google.android.gms.internal.firebase_auth_api.a_2.i(1, ordered)) + startLength;
                        int index = 0;
                        while (index < ordered.size() - 1) {
                            ArrayList cluster = (ArrayList) ordered.get(index);
                            index++;
                            length = minClusterDistance(cluster, (ArrayList) ordered.get(index)) + length;
                        }
                        if (length < bestLength) {
                            swapFrom = first;
                            swapTo = second;
                            improved = true;
                            bestLength = length;
                        }
                        swap(ordered, first, second);
                    }
                }
                if (improved) {
                    swap(ordered, swapFrom, swapTo);
                }
            }
        }
        ordered.size();
        for (int clusterIndex = 0; clusterIndex < ordered.size(); clusterIndex++) {
            ArrayList cluster = (ArrayList) ordered.get(clusterIndex);
            // Move the point nearest to the start or to the previous cluster's end to the front
            int size = cluster.size();
            int nearest = -1;
            double bestDistance = 1E06;
            // The first cluster measures from start; later clusters measure from the last point of
            // the previous cluster, which is already settled because clusters are handled in
            // order.
            for (int index = 0; index < size; index++) {
                Poi poi = (Poi) cluster.get(index);
                if (clusterIndex == 0) {
                    double d = poi.distanceToPlace(this.start);
                    if (d < bestDistance) {
                        nearest = index;
                        bestDistance = d;
                    }
                } else {
                    ArrayList previous = (ArrayList) ordered.get(clusterIndex - 1);
                    double d = poi.distanceTo((Poi) previous.get(previous.size() - 1));
                    if (d < bestDistance) {
                        bestDistance = d;
                        nearest = index;
                    }
                }
            }
            if (nearest != -1) {
                Poi poi = (Poi) cluster.get(nearest);
                cluster.remove(nearest);
                cluster.add(0, poi);
            }
            // Move the point farthest from the start (last cluster) or nearest to the next cluster to the end
            if (cluster.size() > 2) {
                // The last cluster starts from 0.0 so that it picks a maximum, while the others
                // start from 1E06 so that they pick a minimum. Index 0 is skipped, so the front
                // point chosen above stays first.
                double bestEnd = clusterIndex == ordered.size() - 1 ? 0.0 : 1E06;
                int clusterSize = cluster.size();
                int end = -1;
                for (int index = 0; index < clusterSize; index++) {
                    Poi poi = (Poi) cluster.get(index);
                    if (index != 0) {
                        if (clusterIndex == ordered.size() - 1) {
                            double d = poi.distanceToPlace(this.start);
                            if (d > bestEnd) {
                                end = index;
                                bestEnd = d;
                            }
                        } else {
                            int next = clusterIndex + 1;
                            if (minDistanceTo(poi, (ArrayList) ordered.get(next)) < bestEnd) {
                                bestEnd = minDistanceTo(poi, (ArrayList) ordered.get(next));
                                end = index;
                            }
                        }
                    }
                }
                if (end != -1) {
                    Poi poi = (Poi) cluster.get(end);
                    cluster.remove(end);
                    cluster.add(poi);
                    int primaryKey = poi.primaryKey;
                }
            }
            // Swap inner points while that shortens the path through the cluster
            if (cluster.size() > 3) {
                // Only indices 1 to size-2 are swapped, so the first and last points stay fixed.
                // The length is an open path, and with four points only the pair (1,2) is tried.
                boolean improved = true;
                while (improved) {
                    int step = 0;
                    double bestLength = 0.0;
                    while (step < cluster.size() - 1) {
                        Poi poi = (Poi) cluster.get(step);
                        step++;
                        bestLength += poi.distanceTo((Poi) cluster.get(step));
                    }
                    int swapFrom = -1;
                    int swapTo = -1;
                    improved = false;
                    for (int first = 1; first < cluster.size() - 2; first++) {
                        for (int second = first + 1; second < cluster.size() - 1; second++) {
                            if (second != first) {
                                swap(cluster, first, second);
                                int index = 0;
                                double length = 0.0;
                                while (index < cluster.size() - 1) {
                                    Poi poi = (Poi) cluster.get(index);
                                    index++;
                                    length = poi.distanceTo((Poi) cluster.get(index)) + length;
                                }
                                if (length < bestLength) {
                                    swapFrom = first;
                                    swapTo = second;
                                    improved = true;
                                    bestLength = length;
                                }
                                swap(cluster, first, second);
                            }
                        }
                    }
                    if (improved) {
                        swap(cluster, swapFrom, swapTo);
                    }
                }
            }
            // Pull a point back next to an earlier point it is much closer to than that point's successor
            boolean moved = true;
            while (moved) {
                int clusterSize = cluster.size();
                moved = false;
                int target = 0;
                int source = 0;
                // A point at index later is compared only with points at least two places before
                // it. It moves when it is closer to such a point than half the distance from that
                // point to its successor. It is inserted at that point's index, so it lands just
                // before it; for example, 150 < 400 / 2 moves it. Index 0 is never a target, and
                // the cluster at index 1 is left unchanged by this pass.
                for (int later = 2; later < clusterSize; later++) {
                    double bestDistanceBack = 1E06;
                    for (int earlier = 0; earlier <= later - 2; earlier++) {
                        if (clusterIndex != 1 && earlier != 0) {
                            double d = ((Poi) cluster.get(later)).distanceTo((Poi) cluster.get(earlier));
                            if (d < ((Poi) cluster.get(earlier)).distanceTo((Poi) cluster.get(earlier + 1)) / 2.0 && d < bestDistanceBack) {
                                target = earlier;
                                source = later;
                                bestDistanceBack = d;
                            }
                        }
                    }
                    if (bestDistanceBack < 1E06) {
                        Poi poi = (Poi) cluster.get(source);
                        cluster.remove(source);
                        cluster.add(target, poi);
                        int primaryKey = poi.primaryKey;
                        moved = true;
                    }
                }
            }
        }
        // Flattening keeps the cluster order, so the waypoints read cluster by cluster.
        this.waypoints.clear();
        for (Object cluster : ordered) {
            this.waypoints.addAll((ArrayList) cluster);
        }
        ordered.clear();
        // Swap neighbouring waypoints while that shortens the route
        boolean swapped = true;
        while (swapped) {
            swapped = false;
            // Index starts at 1, so waypoint 0 never moves. The sum d + nextDistance -
            // currentDistance equals the old length minus the new one for swapping index and next,
            // with the start serving as the following point for the last pair. For example, 5 - 2
            // + 5 - 2 = 6 > 0, so the swap is made.
            for (int index = 1; index < this.waypoints.size() - 1; index++) {
                int next = index + 1;
                double d;
                if (index != 0) {
                    Poi previous = (Poi) this.waypoints.get(index - 1);
                    d = ((Poi) this.waypoints.get(index)).distanceTo(previous) - ((Poi) this.waypoints.get(next)).distanceTo(previous) + 0.0;
                } else {
                    d = ((Poi) this.waypoints.get(index)).distanceToPlace(this.start) - ((Poi) this.waypoints.get(next)).distanceToPlace(this.start) + 0.0;
                }
                double nextDistance;
                double currentDistance;
                if (next != this.waypoints.size() - 1) {
                    Poi after = (Poi) this.waypoints.get(index + 2);
                    nextDistance = ((Poi) this.waypoints.get(next)).distanceTo(after);
                    currentDistance = ((Poi) this.waypoints.get(index)).distanceTo(after);
                } else {
                    nextDistance = ((Poi) this.waypoints.get(next)).distanceToPlace(this.start);
                    currentDistance = ((Poi) this.waypoints.get(index)).distanceToPlace(this.start);
                }
                if (nextDistance - currentDistance + d > 0.0) {
                    swap(this.waypoints, next, index);
                    swapped = true;
                }
            }
        }
    }

    public final void remove(Poi poi) {
        Integer categoryId = poi.categoryId2;
        // This reverses addWaypoint; waypoints.remove drops the first entry that equals poi.
        this.counts.put(categoryId, this.counts.getCount(categoryId).intValue() - 1);
        this.waypoints.remove(poi);
    }

    public final void distributeByCategory() {
        HashMap itemsByCategory = this.itemsByCategory;
        itemsByCategory.clear();
        TimePeriod all = TimePeriod.ALL;
        TimePeriod timePeriod = this.category;
        // Any category other than ALL receives every waypoint in one list.
        if (timePeriod != all) {
            itemsByCategory.put(timePeriod, new ArrayList<>());
            ((ArrayList) itemsByCategory.get(timePeriod)).addAll(this.waypoints);
            return;
        }
        TimePeriod[] periods = TimePeriod.values();
        int totalDuration = 0;
        for (Object item : this.waypoints) {
            totalDuration = (int) (totalDuration + ((Poi) item).duration);
        }
        int autoFillCount = 0;
        for (TimePeriod period : periods) {
            if (period.canAutoFill) {
                autoFillCount++;
            }
        }
        int count = this.waypoints.size();
        ArrayList assigned = new ArrayList<>();
        double divisor = autoFillCount;
        // Both targets round up. For example, 7 waypoints and 3 auto-fill periods give 3 items per
        // period, and a total duration of 240 gives 80 per period.
        int itemsPerPeriod = (int) Math.ceil(count / divisor);
        int durationPerPeriod = (int) Math.ceil(totalDuration / divisor);
        int index = 0;
        for (TimePeriod period : periods) {
            if (!period.canAutoFill) continue;
            if (!itemsByCategory.containsKey(period)) {
                itemsByCategory.put(period, new ArrayList<>());
            }
            int duration = 0;
            // index is shared across periods, so each period takes a contiguous run after the
            // previous one. A period stops when it has reached the item target, already has some
            // duration and the next point would reach the duration target. It also stops when it
            // hits maxItems, where -1 means no limit. Waypoints left after the last auto-fill
            // period are not put in the map.
            for (; index < count; index++) {
                Poi poi = (Poi) this.waypoints.get(index);
                if (assigned.contains(poi.primaryKey)) continue;
                if (((ArrayList) itemsByCategory.get(period)).size() >= itemsPerPeriod && duration > 0 && duration + poi.duration >= durationPerPeriod) break;
                if (period.maxItems > -1 && ((ArrayList) itemsByCategory.get(period)).size() >= period.maxItems) break;
                duration = (int) (duration + poi.duration);
                ((ArrayList) itemsByCategory.get(period)).add(poi);
                assigned.add(Integer.valueOf(poi.primaryKey));
            }
        }
        assigned.clear();
    }
}
