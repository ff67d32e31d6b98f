/*
 * Shows an airport screen made of a delay banner and two child fragments, a map and a guide
 * browser, each given this fragment's own argument bundle. onViewCreated finds each child by tag
 * or creates it, then shows or adds it in a single transaction that runs at once. onResume fills
 * the banner through updateDelayText while departure is less than 30 minutes in the past. It also
 * schedules an AirportDelayTask in mode 1 for the next whole minute; otherwise it hides the
 * banner. onPause cancels the timer and the disposables, and onDestroy cancels the disposables and
 * drops them.
 */
package app.airport;

import app.tasks.DispatchRunnable;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;
import app.util2.UsageTracker;
import app.util3.WebUtils;
import app.guide.utils.GuideUtilsKt;
import app.dialogs3.ActionDialogFragment;
import app.action.ButtonClickHandler;
import airport.map.AirportMapFragment;
import app.guide4.GuideBrowserFragment;
import poi2.BaseMapFragment;
import dates.DateParsing;
import timeutil.TimeUtils;
import scheduling.DownloadResult;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoField;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AirportGuideFragment extends ActionDialogFragment {

	/**
	 * Cancelled in onPause and onDestroy and set to null in onDestroy; AirportDelayTask mode 1
	 * restarts it only while the fragment is available.
	 */
	public DownloadResult disposables = new DownloadResult(new DispatchRunnable(this, 17));

	public TextView delayText;

	/**
	 * Replaced on each onResume that shows the banner and cancelled in onPause; a cancelled
	 * java.util.Timer cannot take new tasks, so a new one is made each time.
	 */
	private Timer timer;

	@Override
	public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.airport_guide_layout, container, false);
	}


	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (disposables != null) {
			disposables.cancel();
		}
		// After destroy this stays null, and the null checks here and in onPause skip it.
		disposables = null;
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (disposables != null) {
			disposables.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		delayText = view.findViewById(R.id.titleTV);
		View backButton = view.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new ButtonClickHandler(this, 16));


		FragmentManager childFragmentManager = getChildFragmentManager();

		// Looking up by tag first lets a recreated view reuse a child the child manager already
		// holds, instead of adding a second copy under the same tag.
		Fragment mapFragment = (BaseMapFragment) childFragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP");
		if (mapFragment == null) {
			mapFragment = new AirportMapFragment();
			mapFragment.setArguments(getArguments());
		}

		androidx.fragment.app.FragmentTransaction transaction = childFragmentManager.beginTransaction();

		// An existing child is only shown again; a new one is added into its container with the
		// tag that the lookup above searches for.
		if (mapFragment.isAdded()) {
			transaction.show(mapFragment);
		} else {
			transaction.add(R.id.airport_map_fragment_container, mapFragment, "CURRENT_FRAGMENT_MAP");
		}
		Fragment guideFragment = (GuideBrowserFragment) childFragmentManager.findFragmentByTag("CURRENT_FRAGMENT_GUIDE");
		if (guideFragment == null) {
			guideFragment = new GuideBrowserFragment();
			guideFragment.setArguments(getArguments());
		}
		if (guideFragment.isAdded()) {
			transaction.show(guideFragment);
		} else {
			transaction.add(R.id.airport_guide_fragment_container, guideFragment, "CURRENT_FRAGMENT_GUIDE");
		}

		transaction.commit();
		// Runs the commit at once, so both children are attached before the view is tracked and
		// before onResume looks at the view.
		childFragmentManager.executePendingTransactions();
		UsageTracker.trackView(getContext(), "Transport", "Airport");

	}


	@Override
	public final void onResume() {
		super.onResume();

		// onResume can run with no view, and both branches below need it to reach the banner.
		if (getView() == null) {
			return;
		}
		final OffsetDateTime departureDate = DateParsing.epochSecondsToOffsetDateTime(GuideUtilsKt.getLongArgument(getArguments(), "departure_date"));
		OffsetDateTime now = OffsetDateTime.now();
		// A null departure date hides the banner. Otherwise the banner stays until 30 minutes
		// after departure: for a 10:00 departure it is refreshed through 10:29:59 and hidden from
		// 10:30:00.
		if (departureDate != null && now.isBefore(departureDate.plusMinutes(30))) {
			updateDelayText();
			int calendarMinute = now.getMinute();
			timer = new Timer();
			// Seconds left until the next minute boundary, between 1 and 60.
			long delayToSecondBoundary = ChronoField.SECOND_OF_MINUTE.range().getMaximum() + 1;
			int delayToMinuteBoundary = now.getSecond();
			// For example, if now is 14:05:42, then 60 - 42 = 18 seconds and the task fires at
			// 14:06:00. At second 0 the delay is a full 60 seconds.
			long delaySeconds = delayToSecondBoundary - delayToMinuteBoundary;
			// schedule a later refresh of the banner
			timer.schedule(new AirportDelayTask(this, 1), TimeUnit.SECONDS.toMillis(delaySeconds));
		} else {
			getView().findViewById(R.id.airport_banner).setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the banner from the argument bundle. If departure is more than 24 hours away or no
	 * gate is set, it shows only the bold delay_info. Otherwise it shows a sentence with the delay
	 * info, the time left and the gate, each in bold. Any exception thrown along the way is caught
	 * and leaves the text as it was.
	 */
	public final void updateDelayText() {
		try {
			BaseBundle extras = getArguments();
			if (extras == null) {
				return;
			}
			String unformattedText = extras.getString("delay_info");
			OffsetDateTime departureTime = DateParsing.epochSecondsToOffsetDateTime(GuideUtilsKt.getLongArgument(getArguments(), "departure_date"));
			Duration wait = TimeUtils.durationUntil(departureTime);
			// toHours truncates, so 24 h 59 min still counts as 24 and gets the full sentence; the
			// short form starts only at 25 whole hours.
			if (wait.toHours() > 24) {
				delayText.setText(AppUtils.fromHtml(WebUtils.bold(unformattedText)));
				return;
			}
			String timeLeft = AppUtils.formatSecondsDuration(wait.getSeconds(), getContext());
			String gate = extras.getString("estimated_departureGate");
			if (AppUtils.isBlank(gate)) {
				delayText.setText(AppUtils.fromHtml(WebUtils.bold(unformattedText)));
				return;
			}

			String formatted = getString(R.string.Your_flight_is_STRING_leaving_in_STRING_from_gate_STRING,
					WebUtils.bold(unformattedText),
					WebUtils.bold(timeLeft),
					WebUtils.bold(gate));

			delayText.setText(AppUtils.fromHtml(formatted));
		} catch (Exception exception) {
		}
	}
}
