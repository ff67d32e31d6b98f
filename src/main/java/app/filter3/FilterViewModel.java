/*
 * Activity-scoped view model that turns filter choices into FilterState snapshots and hands each
 * one to its FilterStore through the store's i method. obtain fetches the shared instance for an
 * activity and registers the caller's observer. createLiveData supplies the FilterStore that every
 * setter casts liveData back to. setRange builds mode 2, setDates mode 1 and setFlag mode 3, so
 * only the first two yield an active state.
 */
package app.filter3;

import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;

import app.viewmodel.base.SourceViewModel;

import java.time.OffsetDateTime;

public class FilterViewModel extends SourceViewModel {

    public static FilterViewModel obtain(Observer callbacks, FragmentActivity activity) {
        FilterViewModel vm = (FilterViewModel) GuideUtilsKt.obtainActivityViewModel(FilterViewModel.class, activity);
        ((FilterStore) vm.liveData).e(activity, callbacks);
        return vm;
    }

    @Override
    public final f0_2 createLiveData() {
        return new FilterStore();
    }

    public final void setRange(OffsetDateTime dateFrom, OffsetDateTime dateTo, OffsetDateTime arrivalFrom, OffsetDateTime arrivalTo, boolean consecutive, Boolean status) {
        FilterStore store = (FilterStore) this.liveData;
        FilterState state = new FilterState(2);
        // The arrival bounds become start and end, while dateFrom and dateTo go to altStart and
        // altEnd.
        state.start = arrivalFrom;
        state.end = arrivalTo;
        state.open = consecutive;
        state.flag = status;
        state.altStart = dateFrom;
        state.altEnd = dateTo;
        store.i(state);
    }

    public final void setDates(OffsetDateTime dateFrom, OffsetDateTime dateTo, boolean consecutive) {
        // setDates always sets the flag to true.
        Boolean y = true;
        FilterStore store = (FilterStore) this.liveData;
        FilterState state = new FilterState(1);
        state.start = dateFrom;
        state.end = dateTo;
        state.open = consecutive;
        state.flag = y;
        store.i(state);
    }

    public final void setFlag(boolean status) {
        FilterStore store = (FilterStore) this.liveData;
        // Mode 3 carries only the flag; its dates stay null and open stays false.
        FilterState state = new FilterState(3);
        state.flag = status;
        store.i(state);
    }
}
