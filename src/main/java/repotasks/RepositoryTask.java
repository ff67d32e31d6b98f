/*
 * The constructor accepts two ints and a TripRepository and stores none of them.
 */
package repotasks;

import app.trip.TripRepository;

public class RepositoryTask {
    public RepositoryTask(int arg0, int arg1, TripRepository arg2) {
    }
}
