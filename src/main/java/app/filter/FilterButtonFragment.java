/*
 * Supplies the filter button view from the filter_btn layout but hides it as soon as the view is
 * created, so it takes no room on screen. The presenter is a public field filled in from outside
 * and cleared in onDestroy, so the fragment no longer references it after that.
 */
package app.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.globus.cosmos.guides.R;

import app.location2.BaseFragment;

import app.dispatch2.KindDispatchListener;

import app.util2.AppSettings;

public class FilterButtonFragment extends BaseFragment{

    public KindDispatchListener presenter;
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_btn, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(presenter !=null){
            presenter = null;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppSettings.getInstance(getContext());
        view.setVisibility(View.GONE);
    }
}
