/*
 * Function object that, given a zzow, posts a call to PlaceDetailsCompactFragment.zzj with it onto
 * the fragment's view.
 */
package com.google.android.libraries.places.widget

import com.google.android.libraries.places.internal.zzow

internal class zzo(private val receiver: PlaceDetailsCompactFragment) : (zzow) -> Unit {
    override fun invoke(placeImage: zzow) {
        // requireView throws if the fragment has no view at call time.
        val requireView = receiver.requireView()
        requireView.post { PlaceDetailsCompactFragment.zzj(receiver, placeImage) }
    }
}
