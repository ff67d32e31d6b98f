package riskalert;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.transport.ClickHandler;
import app.transport.GeoClickListener;
import app.transport.MotionListenerAdapter;

import com.github.anastr.speedviewlib.Speedometer;

import app.util2.AppUtils;

import app.travel.helpers.TripHelpers;

import gauge.ThresholdGauge;

import advice.AdviceCategoryUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.webdialog2.WebContentFragment;

import riskalert2.RiskAlertFragment;

import com.globus.cosmos.guides.R;

/**
 * Web content fragment for the risk alert dialog, with a native header above the web body.
 * onViewCreated reads "risk_data" from the arguments and binds the header with bindIntelType for
 * provider "worldaware" or with bindRiskLevel otherwise. Both binders scale a level of 1 to 5 to a
 * gauge value of 20 to 100, show the gauge and its labels only inside that range, and may reveal a
 * map button. showMapFragment toggles a child map fragment tagged "TC_MAP" and records the result
 * in mapShown, which updateMaxLines reads to decide the title's line limit. onDestroy releases the
 * view references.
 */
public class RiskAlertWebFragment extends WebContentFragment {
	public ViewGroup mapLayout;
	public TextView titleView;
	public MotionLayout riskAlertLayout;
	/**
	 * True while the child map fragment is added and visible; only showMapFragment changes it.
	 */
	public boolean mapShown;

	@Override
	public final int getLayoutResId() {
		return R.layout.web_view_risk_alert_dialog;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		webView.setScrollContainer(false);
		mapLayout = view.findViewById(R.id.mapLL);
		// The map area starts hidden; showMapFragment reveals it.
		mapLayout.setVisibility(View.GONE);
		titleView = view.findViewById(R.id.titleTV);

		riskAlertLayout = view.findViewById(R.id.riskAlertML);
		riskAlertLayout.rebuildScene();
		riskAlertLayout.setTransitionListener(new MotionListenerAdapter(this, 2));

		Bundle args = getArguments();
		// With no arguments the index block is hidden; with arguments but blank data it keeps the
		// layout's default visibility.
		if (args != null) {
			try {
				String data = args.getString("risk_data");
				if (!AppUtils.isBlank(data)) {
					JSONObject riskLevel = new JSONObject(data);
					if ("worldaware".equalsIgnoreCase(riskLevel.optString("provider"))) {
						bindIntelType(view, riskLevel);
					}
					else {
						bindRiskLevel(view, riskLevel);
					}
				}
			}
			catch (JSONException ignored) {}
		}
		else {
			view.findViewById(R.id.delayIndexLL).setVisibility(View.GONE);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// The guard covers a fragment whose view was never created; removing child views before
		// dropping the reference releases the map's views.
		if (mapLayout != null) {
			mapLayout.removeAllViews();
			mapLayout = null;
		}
		titleView = null;
		riskAlertLayout = null;
	}

	@Override
	public final void onCloseRequested() {
		dismissParentDialog();
	}

	@Override
	public final boolean shouldOverrideUrl(WebView view, String url) {
		// Returning true stops the WebView from loading this URL and closes the dialog instead;
		// every other URL loads normally.
		if ("mtrip://back_button".equalsIgnoreCase(url)) {
			dismissParentDialog();
			return true;
		}
		return false;
	}

	public final void updateMaxLines(float value) {
		// The title is unlimited only while the map is hidden and value is at most 0.9: e.g. 0.5
		// with no map gives unlimited, 0.95 gives 2, and any value with the map shown gives 2.
		if (!mapShown && !(value > 0.9)) {
			titleView.setMaxLines(Integer.MAX_VALUE);
		}
		else {
			titleView.setMaxLines(2);
		}
	}

	public final void bindRiskLevel(View view, JSONObject riskLevel) {
		titleView.setText(riskLevel.optString("title"));
		view.findViewById(R.id.delayIndexLL).setVisibility(View.VISIBLE);

		// optInt gives 0 for a missing or non-numeric level, and negative levels are clamped to 0,
		// which hides the gauge.
		final int riskLevelId = Math.max(0, riskLevel.optInt("risk_level"));

		// E.g. level 3 gives 60; level 7 gives 140, clamped to 100, but the gauge is hidden
		// because 7 is outside 1 to 5.
		int value = Math.max(0, riskLevelId * 20);
		value = Math.min(100, value);
		boolean speedometerIsVisible = riskLevelId >= 1 && riskLevelId <= 5;

		if (speedometerIsVisible) {
			final Speedometer speedometer = view.findViewById(R.id.pointerSpeedometer);
			ThresholdGauge indicator = new ThresholdGauge(getContext(), 1);
			indicator.speed = value;
			speedometer.setIndicator(indicator);
			speedometer.setVisibility(View.VISIBLE);
			speedometer.setSpeedAt(indicator.speed);
		}

		boolean isStabilitas = "stabilitas".equalsIgnoreCase(riskLevel.optString("provider"));

		if (speedometerIsVisible) {
			((TextView) view.findViewById(R.id.delayIndexTV)).setText(AdviceCategoryUtils.getAdviceCategoryTranslation(riskLevel.optString("advice_category"), getContext()).toUpperCase());
			String riskLabel = getString(R.string.LOW_RISK);
			if (isStabilitas) {
				// Stabilitas uses five labels for levels 1 to 5 (low, moderate, medium, high,
				// extreme).
				riskLabel = (riskLevelId == 2) ? getString(R.string.MODERATE_RISK) : (riskLevelId == 3) ? getString(R.string.MEDIUM_RISK) : (riskLevelId == 4) ? getString(R.string.HIGH_RISK) : (riskLevelId == 5) ? getString(R.string.EXTREME_RISK) : riskLabel;
			}
			else {
				// Other providers use three: level 1 is low, levels 2 and 3 moderate, levels 4 and
				// 5 high.
				riskLabel = (riskLevelId == 2) ? getString(R.string.MODERATE_RISK) : (riskLevelId == 3) ? getString(R.string.MODERATE_RISK) : (riskLevelId == 4) ? getString(R.string.HIGH_RISK) : (riskLevelId == 5) ? getString(R.string.HIGH_RISK) : riskLabel;
			}
			((TextView) view.findViewById(R.id.riskLevelTV)).setText(riskLabel);
		}
		else {
			view.findViewById(R.id.delayIndexLL).setVisibility(View.GONE);
		}

		if (isStabilitas) {
			view.findViewById(R.id.logoIV).setVisibility(View.VISIBLE);
		}

		// optDouble gives NaN for a missing key; the coordinate check decides whether the map
		// button appears.
		final double lat = riskLevel.optDouble("latitude");
		final double lng = riskLevel.optDouble("longitude");
		if (TripHelpers.isValidCoordinate(lat, lng)) {
			final View mapBtn = view.findViewById(R.id.mapBtn);
			mapBtn.setVisibility(View.VISIBLE);
			mapBtn.setOnClickListener(new GeoClickListener(this, riskLevel, lat, lng));
		}
	}

	public final void bindIntelType(View view, JSONObject riskLevel) {
		titleView.setText(riskLevel.optString("name"));
		view.findViewById(R.id.delayIndexLL).setVisibility(View.VISIBLE);

		JSONObject intelType = riskLevel.optJSONObject("intelType");
		int intelTypeId = 0;
		// Without an intelType the id stays 0 and the gauge stays hidden.
		if (intelType != null) {
			intelTypeId = Math.max(0, intelType.optInt("id"));
		}

		int value = Math.max(0, intelTypeId * 20);
		value = Math.min(100, value);
		boolean speedometerIsVisible = intelTypeId >= 1 && intelTypeId <= 5;

		if (speedometerIsVisible) {
			final Speedometer speedometer = view.findViewById(R.id.pointerSpeedometer);
			ThresholdGauge indicator = new ThresholdGauge(getContext(), 1);
			indicator.speed = value;
			speedometer.setIndicator(indicator);
			speedometer.setVisibility(View.VISIBLE);
			speedometer.setSpeedAt(indicator.speed);
		}

		// This branch needs an id from 1 to 5, which only a non-null intelType can supply, so the
		// intelType call below cannot hit null.
		if (speedometerIsVisible) {
			JSONObject category = riskLevel.optJSONObject("category");
			String categoryStr = AppUtils.nonNullOr(category != null ? category.optString("name") : "", "");
			((TextView) view.findViewById(R.id.delayIndexTV)).setText(AdviceCategoryUtils.getAdviceCategoryTranslation(categoryStr, getContext()).toUpperCase());
			((TextView) view.findViewById(R.id.riskLevelTV)).setText(AppUtils.nonNullOr(intelType.optString("name"), "").toUpperCase());
		}
		else {
			view.findViewById(R.id.delayIndexLL).setVisibility(View.GONE);
		}

		JSONArray geoCircles = riskLevel.optJSONArray("geoCircles");
		// The map button appears only for a non-empty geoCircles array.
		if (geoCircles != null && geoCircles.length() > 0) {
			View mapBtn = view.findViewById(R.id.mapBtn);
			mapBtn.setVisibility(View.VISIBLE);
			mapBtn.setOnClickListener(new ClickHandler(this, riskLevel, 25));
		}
	}

	/**
	 * Toggles the map in three cases: a fragment not yet added is added and shown, a hidden one is
	 * shown, and a visible one is hidden. A new fragment gets the data under "risk-data". The
	 * scene is rebuilt after every change to mapShown.
	 */
	public final void showMapFragment(String riskData) {
		FragmentManager fragmentManager = getChildFragmentManager();

		Fragment fragment = fragmentManager.findFragmentByTag("TC_MAP");
		if (fragment == null) {
			RiskAlertFragment riskAlertFragment = new RiskAlertFragment();
			Bundle arguments = new Bundle();
			arguments.putString("risk-data", riskData);
			riskAlertFragment.setArguments(arguments);
			fragment = riskAlertFragment;
		}

		final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

		// The map area is made visible up front and hidden again only in the hide case.
		mapLayout.setVisibility(View.VISIBLE);
		if (!fragment.isAdded()) {
			transaction.add(R.id.map_fragment_container, fragment, "TC_MAP");
			mapShown = true;
			riskAlertLayout.rebuildScene();
		}
		else if (fragment.isHidden()) {
			transaction.show(fragment);
			mapShown = true;
			riskAlertLayout.rebuildScene();
		}
		else {
			mapLayout.setVisibility(View.GONE);
			transaction.hide(fragment);
			mapShown = false;
			riskAlertLayout.rebuildScene();
		}

		transaction.commit();
		// Runs the commit at once, so the next toggle sees current isAdded and isHidden values.
		fragmentManager.executePendingTransactions();
	}
}
