/*
 * Suspend callback that looks up a bitmap for the zzow it holds and sets it on the fragment's
 * image view.
 */
package com.google.android.libraries.places.widget

import android.graphics.Bitmap
import com.google.android.libraries.places.internal.zzot
import com.google.android.libraries.places.internal.zzow

internal class zzq(
    private val zzb: PlaceDetailsCompactFragment,
   private val zzc: zzow
) : suspend (Any?) -> Unit {
   override suspend fun invoke(scope: Any?) {
      // A null from zzf means the view model is not set yet, and this throws the same error as
      // reading an unset lateinit.
      val viewModel = PlaceDetailsCompactFragment.zzf(zzb)
         ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")

      // no image source means the image is cleared
      val source = viewModel.zzd()
      val bitmap: Bitmap? = if (source == null) {
         null
      } else {
         // The cast to zzot throws if zzc is another zzow type, and a null lookup result also
         // clears the image.
         source.zze().zza((zzc as zzot).zza()) as Bitmap?
      }

      val image = PlaceDetailsCompactFragment.zzg(zzb)
         ?: throw UninitializedPropertyAccessException("lateinit property image has not been initialized")
      image.setImageBitmap(bitmap)
   }
}
