/*
 * Timer task with two behaviours chosen by mode: mode 0 refreshes the fragment's delay text, and
 * any other mode restarts the fragment's disposables, but only while the fragment is still
 * available.
 */
package app.airport;

import java.util.TimerTask;

import app.guide.utils.GuideUtilsKt;

public final class AirportDelayTask extends TimerTask {

	public final AirportGuideFragment fragment;
	public final int mode;

	public AirportDelayTask(AirportGuideFragment fragment,  int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				fragment.updateDelayText();
				break;
			default:
				AirportGuideFragment _this = fragment;
				if (!GuideUtilsKt.isFragmentUnavailable(_this)) {
					_this.disposables.restart();
				}
				break;
		}
	}
}
