package app.guide.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager

// The helpers of GuideUtilsKt that Kotlin callers import as top-level functions.

fun isFragmentUnavailable(host: Any?): Boolean = GuideUtilsKt.isFragmentUnavailable(host)

fun getHostContext(host: Any?): Context? = GuideUtilsKt.getHostContext(host)

fun getFragmentManagerFor(host: Any?): FragmentManager? = GuideUtilsKt.getFragmentManagerFor(host)

fun inflateLayout(layoutId: Int, context: Context): View = GuideUtilsKt.inflateLayout(layoutId, context)
