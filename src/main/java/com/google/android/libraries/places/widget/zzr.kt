/*
 * Clickable text span that, when tapped, builds an intent for its Place through the fragment's
 * zzd, hands it to zzc, then calls zzf on the fragment's analytics reporter.
 */
package com.google.android.libraries.places.widget

import android.text.style.ClickableSpan
import android.view.View
import com.google.android.libraries.places.api.model.Place

class zzr(private val zza: PlaceDetailsCompactFragment, private val zzb: Place) : ClickableSpan() {

    override fun onClick(widget: View) {
        val intent = PlaceDetailsCompactFragment.zzd(zza, zzb)
        PlaceDetailsCompactFragment.zzc(zza, intent)
        val analyticsReporter = PlaceDetailsCompactFragment.zze(zza)
            ?: throw UninitializedPropertyAccessException("lateinit property analyticsReporter has not been initialized")
        analyticsReporter.zzf()
    }
}
