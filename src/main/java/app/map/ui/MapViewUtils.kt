/*
 * Gathers helpers for the map screens in the companion of an abstract class whose instance members
 * form a spline contract. The dialog helpers take their context and fragment manager from a
 * LifecycleOwner and show nothing when either lookup gives null. The marker and balloon helpers
 * inflate a layout, bind a point or marker text into it, then measure, lay out and snapshot it
 * into a tracked BitmapDrawable, and they return null on any exception. Other helpers build
 * Bundles, parse motion-easing theme strings, read and skip bit fields, compute job run times and
 * look up sort-key names. planTripDays combines RoutePlanner and VisitDao to rebuild each
 * remaining trip day in planned order.
 */
package app.map.ui

import android.animation.TimeInterpolator
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.EdgeEffect
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import app.tasks.BackoffPolicy
import app.tasks.WorkData

import animation.ConstantSpline
import animation.HermiteSpline
import animation.LinearSpline
import animation.TypedComparator

import com.bumptech.glide.d_2
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule
import com.globus.cosmos.guides.R
import com.velbevik.osm.views.MarkerItineraryVector
import com.velbevik.osm.views.MarkerVector
import com.velbevik.view.component.PositionImageView
import com.velbevik.view.component.RatingTextView
import com.velbevik.view.component.ScoreColorTextView

import edgeeffect.EdgeEffectApi31
import edgeeffect.EdgeEffectLegacy

import app.util2.FontCache
import app.util2.GeoUtils
import app.util2.UserPreferences
import app.util2.AppUtils

import app.dialog.GenericCallbackAdapter

import app.support.ResourceHolder

import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.time.OffsetDateTime
import java.util.Arrays

import app.poi3.GeoPoint
import app.poi3.PointOfInterest
import app.poi3.Poi
import app.poi3.RoutePlanner
import app.poi3.Trip
import app.poi3.VisitDao

import app.dialogs3.ActionDialogFragment
import app.dialogs3.AlertDialogFragment
import app.dialogs3.WaitingDialogFragment

import org.mapsforge.android.maps.h_2

import app.device.DeviceUtils as CameraAppUtils

import app.dispatch2.KindDispatchListener

import androidx.core.graphics.PathParser

import app.guide.store.BaseDao
import app.guide.store.PoiQueries
import app.guide.store.TripDatabase

import app.guide.utils.getFragmentManagerFor
import app.guide.utils.getHostContext
import app.guide.utils.inflateLayout

import app.locale.UserPrefs

import app.theme.AliasResolver

import compat.ColorCompat
import checks.Checks
import numbers.CheckedMath
import schedule.TimePeriod
import planner.PlanListener
import dates.TimeUtils
import drawables.DrawableTracker
import bits.BitReader

/**
 * Instances are splines: createSpline returns its Hermite, constant and linear kinds as this type,
 * and those concrete classes must implement every abstract member at the bottom. The companion
 * holds everything else and needs no instance.
 */
abstract class MapViewUtils
{
    companion object
    {
        // isLoggable reads this threshold. While it is at or below Log.DEBUG, every tag counts as
        // loggable; the default 3 equals Log.DEBUG. Above that, Log.isLoggable decides for each
        // tag.
        var logLevel = 3

        @JvmStatic fun showCancelDialog(cancelMessage: String, owner: LifecycleOwner)
        {
            // Every dialog helper first takes its host from getHostContext or
            // getFragmentManagerFor and returns quietly when that gives null. No exception and no
            // dialog result reach the caller in that case.
            val context = getHostContext(owner) ?: return

            // The dialog has the Cancel label as its single button and event id 56700, and it is
            // passed on through showMessageDialog to AlertDialogFragment.showQuietly.
            showMessageDialog(56700, context.getString(R.string.Cancel), cancelMessage, owner)
        }

        // Turns the resource into a string and delegates to showCancelDialog. That method looks
        // the context up a second time, and both lookups must succeed for the dialog to appear.
        @JvmStatic fun showCancelDialogRes(cancelMessage: Int, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return

            showCancelDialog(context.getString(cancelMessage), owner)
        }

        // Returns the current connectivity, and only when offline it also shows the no-network
        // dialog whose second button is try again. Without a host context it returns false and
        // shows nothing, so callers cannot tell a missing context from being offline.
        @JvmStatic fun isConnectedOrShowSettings(cancelMessage: Int, owner: LifecycleOwner): Boolean
        {
            val context = getHostContext(owner) ?: return false

            val isConnected = CameraAppUtils.isInternetAvailable(context)

            if ( ! isConnected) {
                showNoNetworkSettingsDialog(cancelMessage, owner)
            }

            return isConnected
        }

        //-------------------------------------------------------------------------------------------------

        @JvmStatic fun isConnectedOrShowLater(cancelMessage: Int, owner: LifecycleOwner): Boolean
        {
            // Same contract as isConnectedOrShowSettings, except that on failure it offers the
            // Settings and Later dialog instead of Settings and try again.
            val context = getHostContext(owner) ?: return false

            val isConnected = CameraAppUtils.isInternetAvailable(context)

            if ( ! isConnected) {
                showNoNetworkLaterDialog(cancelMessage, owner)
            }

            return isConnected
        }

        // Shows Settings and Later buttons under event id 58600 with cancelMessage as the body,
        // and passes null as the data argument. It needs both a context and a fragment manager.
        @JvmStatic fun showNoNetworkLaterDialog(cancelMessage: Int, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            AlertDialogFragment.showWithData(58600, context.getString(R.string.No_network_is_detected),
                                             context.getString(R.string.Settings),
                                             context.getString(R.string.Later),
                                             context.getString(cancelMessage), null, fragmentManager)
        }

        // The connectivity check comes first. When offline, only the Later dialog shows and
        // neither download-error dialog appears.
        @JvmStatic fun showDownloadErrorDialog(job: WorkData?, owner: LifecycleOwner)
        {
            if ( ! isConnectedOrShowLater(R.string.You_are_not_connected_to_the_Internet, owner)) {
                return
            }

            // Without a job there is no file name, so a generic message with Cancel and OK is
            // shown under 57400. With a job, its "BCD_1" string fills the file name in the message
            // and is also passed as the dialog data, under 57000 with Contact us and try again.
            if (job == null) {
                val context = getHostContext(owner) ?: return

                val message =  context.getString(R.string.There_was_an_error_while_downloading_the_file___Please_try_again___If_it_continues_please_contact_mTrip_s_support_at_STRING, "support@help.example")
                val messageCtx = getHostContext(owner) ?: return
                showLoadingDialog(57400, messageCtx.getString(R.string.Cancel),
                                  messageCtx.getString(R.string.OK), message, null, owner)
            }
            else {
                val context = getHostContext(owner) ?: return
                showLoadingDialog(57000, context.getString(R.string.Contact_us), context.getString(R.string.try_again),
                                  context.getString(R.string.There_was_an_error_while_downloading_the__STRING__file___Please_try_again___If_it_continues_please_contact_us_at_STRING, job.getStringData("BCD_1"), "support@help.example"),
                                  job.getStringData("BCD_1"), owner)
            }
        }

        //-----------------------------------------------------------------------------------------------

        @JvmStatic fun showNoNetworkSettingsDialog(resId: Int, owner: LifecycleOwner)
        {
            // Differs from showNoNetworkLaterDialog only in event id 56800 and in its second
            // button, which reads try again instead of Later.
            val context = getHostContext(owner) ?: return
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            AlertDialogFragment.showWithData(56800, context.getString(R.string.No_network_is_detected),
                                             context.getString(R.string.Settings),
                                             context.getString(R.string.try_again),
                                             context.getString(resId), null, fragmentManager)
        }

        // Returns null instead of throwing on any failure. A missing view id, an overlay that is
        // not a KindDispatchListener, or a layout error all end in the catch below.
        @JvmStatic fun createBalloonBitmap(item: PointOfInterest, overlay: h_2,
            resourceId: Int, typeFace: Typeface?, context: Context): BitmapDrawable?
        {
            try {
                // bindBalloonItem fills the icon, title and rating before anything is measured, so
                // the measured bubble width reflects the real text.
                val v = inflateLayout(resourceId, context)
                bindBalloonItem(item, typeFace, v)

                val bubble = v.findViewById<View>(R.id.mainViewBubble)!!

                val point = Point()
                val overlay1 = overlay
                // The overlay is used through its KindDispatchListener interface to turn the
                // item's latitude and longitude into pixel coordinates in point. Only point.x is
                // used afterwards, to keep the bubble horizontally on screen.
                val overlay2 = overlay1 as KindDispatchListener
                overlay2.toScreenPoint(app.geo.GeoPoint(item.latitude, item.longitude), point)

                val metrics = context.resources.displayMetrics
                val width = metrics.widthPixels

                // A freshly inflated view has a measured size of 0, and getSize of a plain pixel
                // size carries no mode bits. These specs are therefore UNSPECIFIED, and the view
                // measures to the size its content asks for.
                val widthSpec = View.MeasureSpec.getSize(v.measuredWidth)
                val heightSpec = View.MeasureSpec.getSize(v.measuredHeight)

                v.measure(widthSpec, heightSpec)

                val lp = bubble.layoutParams as LinearLayout.LayoutParams
                // Half the bubble width is how far the bubble reaches on each side of the point
                // when centred on it.
                val halfLayoutWidth = bubble.measuredWidth/2

                var iMarginLeft = 0
                var iMarginRight = 0

                // Near the left edge a left margin pushes the bubble right, capped at half its
                // width minus 5. Example: a bubble 200 px wide at x = 40 gives min(200 - 40, 100 -
                // 5) = 95.
                if (point.x < halfLayoutWidth) {
                    iMarginLeft = Math.min(bubble.measuredWidth - point.x, halfLayoutWidth - 5)
                    lp.setMargins(iMarginLeft, 0, 0, 0)
                    bubble.layoutParams = lp
                }
                else if ((point.x + halfLayoutWidth) > width) {
                    // Near the right edge the margin is the overflow past the screen plus the
                    // distance still left to the edge, at least 5. Example: screen 1080, x = 1040,
                    // half 100 gives 1040 + 100 - 1080 + max(40, 5) = 100, which the next line
                    // caps to 95.
                    iMarginRight = (point.x + halfLayoutWidth - width + Math.max(width - point.x, 5)).toInt()
                    iMarginRight = Math.min(iMarginRight, halfLayoutWidth - 5)
                }

                // Margins are only written when one is positive, so a bubble that fits keeps the
                // margins from its layout.
                if (iMarginLeft > 0 || iMarginRight > 0) {
                    lp.setMargins(iMarginLeft, 0, iMarginRight, 0)
                    bubble.layoutParams = lp
                }

                // The view is measured again because the new margins change the bubble's space.
                // Layout then fixes every child's bounds, so the drawing cache renders the final
                // arrangement.
                val measuredWidth1 = View.MeasureSpec.getSize(v.measuredWidth)
                val measuredHeight1 = View.MeasureSpec.getSize(v.measuredHeight)
                v.measure(measuredWidth1, measuredHeight1)

                v.layout(0, 0, v.measuredWidth, v.measuredHeight)

                // The drawing cache exists only while it is enabled, so the bitmap is created from
                // it before the cache is turned off again.
                v.setDrawingCacheEnabled(true)
                val bmp = BitmapDrawable(context.resources, Bitmap.createBitmap(v.drawingCache))
                v.setDrawingCacheEnabled(false)

                val pattern = GeoUtils.commaPattern
                val bitmap = bmp.bitmap

                val result = BitmapDrawable(context.resources, bitmap)

                // This bitmap is registered with DrawableTracker.trackBalloon, while the marker
                // bitmaps below use DrawableTracker.track.
                DrawableTracker.trackBalloon(result)
                return result
            }
            catch (ex: Exception) {
                return null
            }
        }

        //------------------------------------------------------------------------------------------------------

        @JvmStatic fun bindBalloonItem(viewModel: PointOfInterest?, typeFace: Typeface?, rootView: View?)
        {
            // Does nothing when either the item or the view is null. Ids read with !! must exist
            // in the layout, or a NullPointerException leaves this method.
            val c = viewModel ?: return
            val v = rootView ?: return

            val bkg = v.findViewById<View>(R.id.iconSubject1BkgLL)!!
            // The item's visits value is used directly as a color int for the icon background.
            bkg.setBackgroundColor(c.visits)

            val ic = v.findViewById<TextView>(R.id.iconSubject1ITV)!!
            ic.setTypeface(typeFace)
            ic.text = c.symbol

            val title = v.findViewById<TextView>(R.id.balloon_item_title)!!
            title.text = c.name

            // The rating bar is optional in the layout. It is filled only for visited items,
            // taking its rating from distance, and it is left untouched otherwise.
            val ratingBar = v.findViewById<RatingTextView>(R.id.poiRatingBarRB)

            if (c.visited) {
                if (ratingBar != null) {
                    ratingBar.setRating(c.distance)
                }
            }
        }

        // Unlike bindBalloonItem, this needs a photo view with id photoIV, and it hides the rating
        // bar for items that were not visited.
        @JvmStatic fun bindBalloonWithPhoto(item: PointOfInterest?, typeFace: Typeface?, rootView: View?)
        {
            val c = item ?: return
            val v = rootView ?: return

            val photo = v.findViewById<PositionImageView>(R.id.photoIV)

            val percentW = AppUtils.getFloatResource(R.dimen.pictureBrowserPercentWidth, v.context)
            val percentH = AppUtils.getFloatResource(R.dimen.appBrowserPicturePercentHeight, v.context)

            // GenericCallbackAdapter gets the photo view and two percentages read from float
            // dimension resources. The ResourceHolder built for the item takes this adapter in its
            // constructor and is then set as the adapter's image callback, so the adapter has to
            // exist first.
            val callbackHandler = GenericCallbackAdapter(percentW, percentH, photo)

            photo!!.setLabel(c.symbol, typeFace)

            val callback = ResourceHolder(c, callbackHandler, false)

            callbackHandler.setImageCallback(callback)

            val title = v.findViewById<TextView>(R.id.balloon_item_title)!!
            title.text = c.name

            val category = v.findViewById<TextView>(R.id.poiCategoryTV)!!
            category.text = c.description

            val ratingBar = v.findViewById<RatingTextView>(R.id.poiRatingBarRB)

            // INVISIBLE keeps the bar's space in the layout, so the balloon keeps the same height
            // for visited and unvisited items.
            if (c.visited) {
                if (ratingBar != null) {
                    ratingBar.setRating(c.distance)
                }
            }
            else ratingBar?.setVisibility(View.INVISIBLE)
        }

        // Binds a GeoPoint the way bindBalloonWithPhoto binds a PointOfInterest, but without the
        // image callback. Only the photo's label is set.
        @JvmStatic fun bindPoiPhoto(item: GeoPoint?, typeFace: Typeface?, rootView: View?)
        {
            val c = item ?: return
            val v = rootView ?: return

            v.findViewById<PositionImageView>(R.id.photoIV)!!.setLabel(c.symbol, typeFace)

            val title = v.findViewById<TextView>(R.id.balloon_item_title)!!
            title.text = c.name

            val category = v.findViewById<TextView>(R.id.poiCategoryTV)!!
            category.text = c.description

            val ratingBar = v.findViewById<RatingTextView>(R.id.poiRatingBarRB)

            // The early return keeps a visited item's bar visible. Every other case, including a
            // visited item in a layout without a bar, falls through to the null-safe hide.
            if (c.visited && ratingBar != null) {
                ratingBar.setRating(c.distance)
                return
            }

            ratingBar?.setVisibility(View.INVISIBLE)
        }

        //--------------------------------------------------------------------------------------------------------

        @JvmStatic fun createItineraryMarkerBitmap(context: Context): BitmapDrawable?
        {
            // Inflates the big itinerary layout, colors its marker with the unselected map color,
            // and snapshots it into a tracked bitmap. Any failure gives null.
            try {
                val view = inflateLayout(R.layout.marker_itinerary_big_layout, context)
                AppUtils.ensureLayoutParams(view)

                val marker = view.findViewById<MarkerItineraryVector>(R.id.markerVector1)!!
                val color = ColorCompat.getColor(context, R.color.map_unselected_color)
                marker.setSubjectMarker(color)

                // As in createBalloonBitmap, these are UNSPECIFIED specs, so the view takes the
                // size its content asks for.
                val widthSpec = View.MeasureSpec.getSize(view.measuredWidth)
                val heightSpec = View.MeasureSpec.getSize(view.measuredHeight)
                view.measure(widthSpec, heightSpec)

                view.layout(0, 0, view.measuredWidth, view.measuredHeight)

                view.setDrawingCacheEnabled(true)
                val bitmap = BitmapDrawable(context.resources, Bitmap.createBitmap(view.drawingCache))
                view.setDrawingCacheEnabled(false)

                DrawableTracker.track(bitmap)

                return bitmap
            }
            catch (ex: Exception) {
                return null
            }
        }

        //---------------------------------------------------

        @JvmStatic fun createMarkerBitmap(data: String, typeface: Typeface?, textSize: Float, context: Context): BitmapDrawable?
        {
            // Builds a text marker. The marker is resized to fit data, laid out, and drawn into a
            // tracked bitmap; any failure gives null.
            try {
                val v = inflateLayout(R.layout.marker_itinerary_big_layout, context)
                AppUtils.ensureLayoutParams(v)

                val markerVector = v.findViewById<MarkerItineraryVector>(R.id.markerVector1)!!
                // A text size of 1 or less, including 0, keeps the marker's own text size.
                if (textSize > 1.0f) {
                    markerVector.setTextSize(textSize)
                }

                val color = ColorCompat.getColor(context, R.color.map_unselected_color)
                markerVector.color = color
                markerVector.text = data

                val paint = markerVector.textPaint

                // The Subhead font is put on the paint before resizeMarkerToText runs, so the
                // marker size comes from text measured in that font.
                var typeFace = FontCache.fontFromAttr(R.style.Subhead, markerVector.context)

                paint.setTypeface(typeFace)
                paint.setColor(markerVector.color)

                resizeMarkerToText(markerVector)

                // A caller's typeface is applied only after resizeMarkerToText has measured the
                // text, so it takes no part in computing the marker size.
                if (typeface != null) {
                    markerVector.setTypeFace(typeface)
                }

                val widthSpec = View.MeasureSpec.getSize(v.measuredWidth)
                val heightSpec = View.MeasureSpec.getSize(v.measuredHeight)
                v.measure(widthSpec, heightSpec)

                v.layout(0, 0, v.measuredWidth, v.measuredHeight)

                // The snapshot is created while the cache is enabled, and the cache is turned off
                // only after the BitmapDrawable wraps it.
                v.setDrawingCacheEnabled(true)
                val bitmap = Bitmap.createBitmap(v.drawingCache)

                val bmp = BitmapDrawable(context.resources, bitmap)

                v.setDrawingCacheEnabled(false)

                DrawableTracker.track(bmp)
                return bmp
            }
            catch (ex: Exception) {
                return null
            }
        }

        // Turns the resource into a string and passes it to showWhoopsDialog, which looks the
        // context up a second time.
        @JvmStatic fun showWhoopsRes(whoopsMessageId: Int, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            val message = context.getString(whoopsMessageId)
            showWhoopsDialog(message, owner)
        }

        // The Whoops title string becomes the first argument to showAlertDialog and the message
        // its body.
        @JvmStatic fun showWhoopsDialog(whoopsMessage: String, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            showAlertDialog(context.getString(R.string.Whoops__), whoopsMessage, owner)
        }

        // A one-button dialog labelled OK under event id 56200, the same id that showOkDialog
        // uses.
        @JvmStatic fun showOkMessage(message: String, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            showMessageDialog(56200, context.getString(R.string.OK), message, owner)
        }

        // Returns without a dialog when the owner has no fragment manager. The dialog itself goes
        // through showMessageDialog, which looks the manager up again.
        @JvmStatic fun showOkDialog(resId: Int, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            val message = context.getString(resId)

            val ctxSec = getHostContext(owner) ?: return
            showMessageDialog(56200, ctxSec.getString(R.string.OK), message, owner)
        }

        @JvmStatic fun showMissingInfoDialog(resId: Int, owner: LifecycleOwner)
        {
            // The Missing informations string goes to showAlertDialog as its first argument and
            // the resource text as its body.
            val context = getHostContext(owner) ?: return
            showAlertDialog(context.getString(R.string.Missing_informations), context.getString(resId), owner)
        }

        // ex goes through AppUtils.nonNullOr with an empty fallback and is then appended in
        // parentheses on a new line after the generic error text.
        @JvmStatic fun showErrorDialog(ex: String?, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            val nnt = AppUtils.nonNullOr(ex, "")

            val message = context.getString(R.string.An_error_has_occured__please_try_later) + "\n(" + nnt + ")"

            // Shown through showQuietly with OK as the only button under event id 56600, the same
            // id that showCancelDialogActivity uses.
            AlertDialogFragment.showQuietly(56600, context.getString(R.string.OK), message, fragmentManager)
        }

        // Asks for confirmation before aborting a required download, with Cancel and OK buttons.
        // dataUrl is passed along as the dialog data.
        @JvmStatic fun showAbortDownloadDialog(dataUrl: String?, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            showLoadingDialog(57900, context.getString(R.string.Cancel), context.getString(R.string.OK),
                              context.getString(R.string.This_one_time_download_is_required_to_run_the_guide___Are_you_sure_you_want_to_abort_the_download__), dataUrl, owner)
        }

        @JvmStatic fun showExceptionDialog(ex: Exception, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return

            // The exception text is appended in braces. Kotlin string concatenation turns a null
            // message into the text null.
            val message = context.getString(R.string.An_error_has_occured__please_try_later) + "\n{" + ex.message + "}"
            showAlertDialog(context.getString(R.string.Whoops__), message, owner)
        }


        // Arguments are passed by position: the positive label fills title, the neutral label
        // fills message, text fills buttonText and data fills cancelText. firstReceiveData is
        // true, so this always takes the showWithRedOption path, and the "loading" tag is never
        // used there.
        @JvmStatic fun showLoadingDialog(eventId: Int, buttonTilePositive: String, buttonTileNeutral: String,
                              text: String, data: String?, owner: LifecycleOwner)
        {
            showDialogFragment(eventId, buttonTilePositive, buttonTileNeutral, text, data,
                               "loading", false, true, owner)
        }

        // The first string and the OK label go, in that order, to
        // AlertDialogFragment.showWithPositive, with text as the body. A null text is passed on
        // unchanged.
        @JvmStatic fun showAlertDialog(buttonTitle: String, text: String?, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            AlertDialogFragment.showWithPositive(buttonTitle, context.getString(R.string.OK), text, fragmentManager)
        }

        // Removes the fragment under the "loading" tag, then shows a WaitingDialogFragment under
        // that same tag. Its arguments carry the event id, the button title, an empty data string
        // and the text.
        @JvmStatic fun showSessionDialog(eventId: Int, buttonTitle: String,
                              text: String, owner: LifecycleOwner)
        {
            val fragmentManager = getFragmentManagerFor(owner) ?: return

            ActionDialogFragment.removeFragmentByTag(fragmentManager, "loading")

            val loadingDialogFragment = WaitingDialogFragment()

            val event = Bundle()
            event.putInt("facebook-session", eventId)
            event.putString("KEY_BTN_POSITIVE", buttonTitle)
            event.putString("KY_DATA", "")
            event.putString("KY_TEXT", text)
            loadingDialogFragment.arguments = event

            loadingDialogFragment.show(fragmentManager, "loading")
        }

        @JvmStatic fun showTitledDialog(titleResId: Int, textResId: Int, owner: LifecycleOwner)
        {
            val context = getHostContext(owner) ?: return
            showAlertDialog(context.getString(titleResId), context.getString(textResId), owner)
        }

        // The lowest-level one-button helper. It needs only a fragment manager, not a context.
        @JvmStatic fun showMessageDialog(eventId: Int, buttonTitle: String, text: String?, owner: LifecycleOwner)
        {
            val fragmentManager = getFragmentManagerFor(owner) ?: return
            AlertDialogFragment.showQuietly(eventId, buttonTitle, text, fragmentManager)
        }

        //----------------------------------------------------------------------------------------------------

        @JvmStatic fun createMarkerView(data: Int, text: String, textSize: Float, mTypeface: Typeface?, layoutResourceId: Int, context: Context): View?
        {
            // Inflates the given layout and binds it through bindMarkerVector. Any exception,
            // including an inflation error, gives null.
            try {
                val v = inflateLayout(layoutResourceId, context)
                return bindMarkerVector(data, text, mTypeface, v, textSize)
            }
            catch (ex: Exception) {}
            return null
        }

        //----------------------------------------------------------------------------------------------------

        @JvmStatic fun bindMarkerVector(data: Int, text: String, mTypeface: Typeface?, v: View, textSize: Float): View?
        {
            // Returns the same view it was given once the marker is bound, or null when
            // R.id.markerVector1 is missing or a setter throws.
            try {
                val markerVector = v.findViewById<MarkerVector>(R.id.markerVector1)!!
                // As in createMarkerBitmap, a text size of 1 or less keeps the marker's own size.
                if (textSize > 1.0f) {
                    markerVector.setTextSize(textSize)
                }

                // Data and text are set together first. The typeface is replaced only when one is
                // given.
                markerVector.setMarkerData(data, text)

                if (mTypeface != null) {
                    markerVector.setTypeFace(mTypeface)
                }

                return v
            }
            catch (ex: Exception) {
                return null
            }
        }

        // Makes the marker a square that fits its text plus 12 dp, rounded down. Example: density
        // 2.0 and text 40 px wide give 2.0 * 12 + 0.5 + 40 = 64.5, so 64 px. Blank text skips
        // measuring and gives only the padding, 24 px at density 2.0.
        @JvmStatic fun resizeMarkerToText(marker: MarkerItineraryVector)
        {
            val width = if (AppUtils.isBlank(marker.text)) 0.0f else marker.textPaint.measureText(marker.text)
            val densityDpi = marker.resources.displayMetrics.density

            val size = (densityDpi * 12.0f + 0.5f + width).toInt()

            // Only the existing params object is changed, so the marker must already have layout
            // params. The new size takes effect at the next measure pass.
            val layoutParams = marker.layoutParams
            layoutParams.width = size
            layoutParams.height = size
        }

        // Follows the same snapshot steps as createBigMarkerBitmapTyped, without a typeface.
        @JvmStatic fun createBigMarkerBitmap(context: Context, data: Int, text: String): BitmapDrawable?
        {
            try {
                val v = inflateLayout(R.layout.marker_big_layout, context)
                AppUtils.ensureLayoutParams(v)

                val markerVector = v.findViewById<MarkerVector>(R.id.markerVector1)!!
                markerVector.setMarkerData(data, text)

                v.measure(View.MeasureSpec.getSize(v.measuredWidth), View.MeasureSpec.getSize(v.measuredHeight))
                v.layout(0, 0, v.measuredWidth, v.measuredHeight)

                v.setDrawingCacheEnabled(true)

                val cache = Bitmap.createBitmap(v.drawingCache)
                val bitmap = BitmapDrawable(context.resources, cache)

                v.setDrawingCacheEnabled(false)

                DrawableTracker.track(bitmap)
                return bitmap
            }
            catch (ex: Exception) {
                return null
            }
        }

        // Fills the big marker layout with data, text and an optional typeface, then snapshots it
        // into a bitmap registered with DrawableTracker.track. Any failure gives null.
        @JvmStatic fun createBigMarkerBitmapTyped(data: Int, text: String, mTypeface: Typeface?, context: Context): BitmapDrawable?
        {
            try {
                val v = inflateLayout(R.layout.marker_big_layout, context)
                AppUtils.ensureLayoutParams(v)

                val markerVector = v.findViewById<MarkerVector>(R.id.markerVector1)!!
                markerVector.setMarkerData(data, text)

                if (mTypeface != null) {
                    markerVector.setTypeFace(mTypeface)
                }

                val widthSpec = View.MeasureSpec.getSize(v.measuredWidth)
                val heightSpec = View.MeasureSpec.getSize(v.measuredHeight)
                v.measure(widthSpec, heightSpec)

                v.layout(0, 0, v.measuredWidth, v.measuredHeight)

                v.setDrawingCacheEnabled(true)

                val cache = Bitmap.createBitmap(v.drawingCache)
                val bitmap = BitmapDrawable(context.resources, cache)

                v.setDrawingCacheEnabled(false)

                DrawableTracker.track(bitmap)
                return bitmap
            }
            catch (ex: Exception) {
                return null
            }
        }

        // Same as createBigMarkerBitmapTyped, but it uses the smaller R.layout.marker_layout.
        @JvmStatic fun createSmallMarkerBitmap(data: Int, text: String, mTypeface: Typeface?, context: Context): BitmapDrawable?
        {
            try {
                val v = inflateLayout(R.layout.marker_layout, context)
                AppUtils.ensureLayoutParams(v)

                val markerVector = v.findViewById<MarkerVector>(R.id.markerVector1)!!
                markerVector.setMarkerData(data, text)

                if (mTypeface != null) {
                    markerVector.setTypeFace(mTypeface)
                }

                val widthSpec = View.MeasureSpec.getSize(v.measuredWidth)
                val heightSpec = View.MeasureSpec.getSize(v.measuredHeight)
                v.measure(widthSpec, heightSpec)

                v.layout(0, 0, v.measuredWidth, v.measuredHeight)

                v.setDrawingCacheEnabled(true)

                val cache = Bitmap.createBitmap(v.drawingCache)
                val bitmap = BitmapDrawable(context.resources, cache)

                v.setDrawingCacheEnabled(false)

                DrawableTracker.track(bitmap)
                return bitmap
            }
            catch (ex: Exception) {
                return null
            }
        }

        // Loads a class by name and builds it with its no-argument constructor. An unknown class
        // becomes IllegalArgumentException; a constructor failure or a wrong type becomes
        // RuntimeException.
        @JvmStatic fun createGlideModule(className: String): OkHttpGlideModule
        {
            val glideModuleClass = try {
                Class.forName(className)
            }
            catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // module starts out holding the Class object. Every catch below ends in
            // throwGlideInstantiationError, which returns Nothing, so only a newly built instance
            // reaches the type check.
            var module: Any? = glideModuleClass
            try {
                module = glideModuleClass.getDeclaredConstructor().newInstance()
            }
            catch (e: InstantiationException) {
                throwGlideInstantiationError(glideModuleClass, e)
            }
            catch (e: IllegalAccessException) {
                throwGlideInstantiationError(glideModuleClass, e)
            }
            catch (e: NoSuchMethodException) {
                throwGlideInstantiationError(glideModuleClass, e)
            }
            catch (e: InvocationTargetException) {
                throwGlideInstantiationError(glideModuleClass, e)
            }

            // A class that builds but is not an OkHttpGlideModule is rejected here, and the
            // instance appears in the message.
            if (module !is OkHttpGlideModule) {
                throw RuntimeException("Expected instanceof GlideModule, but found: $module")
            }

            return module
        }

        /**
         * Throws a [RuntimeException] saying that the given GlideModule class could not be instantiated.
         */
        @JvmStatic fun throwGlideInstantiationError(
            clazz: Class<*>,
            e: ReflectiveOperationException): Nothing
        {
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
        }

        //------------------------------------------------------------------

        @JvmStatic fun showDialogFragment(id: Int, title: String, message: String, buttonText: String,
                               cancelText: String?, tag: String, loading: Boolean, firstReceiveData: Boolean, event: LifecycleOwner)
        {
            // With no fragment manager the dialog is dropped and nothing else happens.
            val fragmentManager = getFragmentManagerFor(event) ?: return

            // firstReceiveData picks the path. When true, everything goes to showWithRedOption and
            // the tag is ignored. When false, the fragment already under the tag is removed and a
            // new AlertDialogFragment is shown under it.
            if (firstReceiveData) {
                AlertDialogFragment.showWithRedOption(id, title, message, buttonText, cancelText,
                                                      loading, fragmentManager)
                return
            }

            ActionDialogFragment.removeFragmentByTag(fragmentManager, tag)

            val fragment = AlertDialogFragment()
            // loading fills the first of the three trailing booleans of createArguments, and the
            // other two are false. The null slots are fields this helper never sets.
            fragment.arguments =
                AlertDialogFragment.createArguments(id, null, title,
                    null, message, buttonText, cancelText,
                    null, loading,  false,  false)

            fragment.show(fragmentManager, tag)
        }

        //---------------------------------------------------------------------------------------------

        @JvmStatic fun bindCompositeScores(pIpoi: GeoPoint?, scoresLL: View?)
        {
            // Needs both the point and the view. The rows group is emptied first, so binding again
            // does not add duplicate rows.
            val poi = pIpoi ?: return
            val view = scoresLL ?: return

            val group = view.findViewById<ViewGroup>(R.id.scoresLL)!!
            group.removeAllViews()

            if ( ! AppUtils.isBlank(poi.title)) {
                // Same result as Java's split, which drops trailing empty entries
                val split = poi.title.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()

                // A title made only of commas, such as ",,", splits into empty entries that are
                // all dropped. Only the emptied group then remains, and the header views are left
                // unchanged.
                if (split.size >= 1) {
                    val context = view.context

                    AppUtils.setTextInView(poi.subtitle, R.id.compositeTitleTV, view, null)
                    AppUtils.setTextInView(poi.address, R.id.compositeDescriptionTV, view, null)

                    // The overall score comes from index: it is shown as formatted text, colored
                    // with scoreToColor and passed to setScore.
                    val formattedIntegerPercent = AppUtils.formatArabicNumber(poi.index, context)
                    AppUtils.setTextInView(formattedIntegerPercent, R.id.compositeScoreTV, view, null)

                    val compositeScoreTV = view.findViewById<ScoreColorTextView>(R.id.compositeScoreTV)!!
                    compositeScoreTV.setBackgroundColor(scoreToColor(poi.index))
                    compositeScoreTV.setScore(poi.index)
                    compositeScoreTV.text = AppUtils.formatArabicNumber(poi.index, context)

                    // Rows are added in the order TypedComparator(8) gives to the raw entry
                    // strings.
                    Arrays.sort(split, TypedComparator(8))

                    for (entry in split) {
                        try {
                            // Each entry has the form policy---###---score; for example
                            // "5---###---35" gives category 5 with score 35. An entry without the
                            // separator, or with a part that is not a number, throws and is
                            // skipped, and later entries still get their rows.
                            val subtitleWithScore = entry.split("---###---").toTypedArray()
                            val policy = subtitleWithScore[0].toInt()
                            val score = subtitleWithScore[1].toInt()

                            // createSafetyRow inflates one row for the category. A category
                            // outside 2 to 8 gets a blank icon, title and description but still
                            // shows its score.
                            group.addView(createSafetyRow(policy, score, group))
                        }
                        catch (ex: Exception) {}
                    }
                }
            }
        }

        // Maps a score from 0 to 100 to a color using two straight-line blends. Below 50 it blends
        // from (dr, dg, db) toward (252, 179, 0); from 50 up it blends from (252, 179, 0) toward
        // (0, 255, 0). Example: 75 gives ln = 0.5 and rgb(126, 217, 0); 50 gives (252, 179, 0);
        // 100 gives (0, 255, 0).
        @JvmStatic fun scoreToColor(score: Int): Int
        {
            val dr = Math.min(255, Color.red(-65536))
            // dg and db pass through Math.min(0, …), so they are never above 0. dr is never above
            // 255.
            val dg = Math.min(0, Color.red(-65536))
            val db = Math.min(0, Color.red(-65536))

            // Dividing by 100.0f keeps the fraction, so 25 becomes 0.25 rather than 0.
            val l = (score / 100.0f).toDouble()

            return if (l < 0.5) {
                // ln rescales the lower half to 0..1. A score of 25 gives 0.5, so green is 179 *
                // 0.5 + dg and blue stays at db.
                val ln = l / 0.5

                Color.rgb(((252 - dr) * ln + dr).toInt(), ((179 - dg) * ln + dg).toInt(), (ln * (0 - db) + db).toInt())
            }
            else {
                val ln = (l - 0.5) / 0.5
                Color.rgb((-252 * ln + 252).toInt(), (76 * ln + 179).toInt(), (ln * 0 + 0).toInt())
            }
        }

        // A single knot always gives a ConstantSpline, whatever the strategy. Otherwise 0 gives
        // Hermite, 2 gives constant and any other value gives linear. xs and ys must not be empty.
        @JvmStatic fun createSpline(strategy: Int, xs: DoubleArray, ys: Array<DoubleArray>): MapViewUtils
        {
            val switch = if (xs.size == 1) 2 else strategy

            when(switch) {
                0 -> return HermiteSpline(xs, ys)
                2 -> {
                    // The constant spline keeps only the first knot and the first row of values;
                    // any further rows are ignored.
                    val x = xs[0]
                    val coefficients = ys[0]

                    val spline = ConstantSpline()
                    spline.x = x
                    spline.values = coefficients
                    return spline
                }

                else -> {
                    val spline = LinearSpline()
                    // The tangents array is sized by the width of the first value row, not by the
                    // number of knots.
                    val numValues = ys[0].size
                    val tangents = DoubleArray(numValues)
                    spline.tangents = tangents

                    spline.xs = xs
                    spline.ys =  ys

                    if (numValues > 2) {
                        var prvy = 0.0

                        for (i in xs.indices) {
                            val y = ys[i][0]

                            if (i > 0) {
                                Math.hypot(y - prvy, y - prvy)
                            }

                            prvy = y
                        }
                    }

                    return spline
                }
            }
        }

        //-----------------------------------------------------------------------------------------------------

        @JvmStatic fun showCancelDialogActivity(activity: FragmentActivity, cancelMessage: String)
        {
            // FragmentActivity is a LifecycleOwner, so this works like showCancelDialog for an
            // activity, but with event id 56600 instead of 56700.
            val context = getHostContext(activity) ?: return
            showMessageDialog(56600, context.getString(R.string.Cancel), cancelMessage, activity)
        }

        // Categories 2 to 8 each get a one-letter string, which createSafetyRow puts in the row's
        // icon view. Any other value gives an empty string.
        private fun compositeScoreForTag(category: Int, context: Context): String
        {
            var compositeTitle: String = ""

            when (category) {
                2 -> compositeTitle = "f"
                3 -> compositeTitle = "e"
                4 -> compositeTitle = "a"
                5 -> compositeTitle = "d"
                6 -> compositeTitle = "c"
                7 -> compositeTitle = "g"
                8 -> compositeTitle = "b"
            }

            return compositeTitle
        }

        // Uses the same category numbers as compositeScoreForTag and returns the row's localized
        // title. Unknown categories give an empty string.
        private fun compositePolicy(category: Int, context: Context): String
        {
            var compositeTitle: String = ""

            when (category) {
                2 -> compositeTitle = context.getString(R.string.Nightime_Safety)
                3 -> compositeTitle = context.getString(R.string.Physical_Safety)
                4 -> compositeTitle = context.getString(R.string.Women_s_Safety)
                5 -> compositeTitle = context.getString(R.string.Theft)
                6 -> compositeTitle = context.getString(R.string.Basic_Freedoms)
                7 -> compositeTitle = context.getString(R.string.Health___Medical)
                8 -> compositeTitle = context.getString(R.string.LBGTQ__Safety)
            }

            return compositeTitle
        }

        // Returns the longer localized description for the same category numbers. Unknown
        // categories give an empty string.
        private fun compositePolicyDescription(category: Int, context: Context): String
        {
            var description: String = ""

            when (category) {

            2 -> description = context.getString(R.string.Overall_safety_from_dusk_to_dawn)
            3 -> description = context.getString(R.string.Safety_from_all_forms_of_physical_harm)
            4 -> description = context.getString(R.string.Safety_from_all_forms_of_mistreatment__unwanted_attention__and_violence_committed_against_persons_who_identify_as_female)
            5 -> description = context.getString(R.string.Safety_from_loss_of_personal_or_community_property_by_force_or_other_non_forceful_means)
            6 -> description = context.getString(R.string.Safety_from_arbitrary_detention__discriminatory_laws__oppressive_restrictions__or_lack_of_due_process)
            7 -> description = context.getString(R.string.Safety_from_the_effects_of_inadequate_access_to_medical_care__deficient_local_hygiene__and_water_or_air_contamination)
            8 -> description = context.getString(R.string.Safety_from_all_forms_of_mistreatment__discrimination__and_violence_committed_against_LGBTQ__persons_or_groups)

            }

            return description
        }

        // Fills one safety row. The icon letter, title and description come from the category, and
        // the score is shown as formatted text on a scoreToColor background.
        @JvmStatic fun createSafetyRow(category: Int, score: Int, parent: ViewGroup): View
        {
            val context = parent.context

            val vi = LayoutInflater.from(context)
            val v = vi.inflate(R.layout.map_view_travel_safety_balloon_row, null)

            val iconSafety = compositeScoreForTag(category, context)
            AppUtils.setTextInView(iconSafety, R.id.safetyTypeIcon, v, null)

            val title = compositePolicy(category, context)
            AppUtils.setTextInView(title, R.id.safetyTitleTV, v, null)

            val descr = compositePolicyDescription(category, context)
            AppUtils.setTextInView(descr, R.id.safetyDescriptionTV, v, null)

            val scoreTV = v.findViewById<ScoreColorTextView>(R.id.scoreTV)!!
            scoreTV.setBackgroundColor(scoreToColor(score))
            scoreTV.setScore(score)
            scoreTV.text = AppUtils.formatArabicNumber(score, context)

            return v
        }

        //-----------------------------------------------------------------------------------------

        @JvmStatic fun pairsToBundle(vararg pairs: Pair<String, Any?>): Bundle
        {
            // The pair count is only an initial capacity. A key that appears twice in pairs keeps
            // the value put last.
            val bundle = Bundle(pairs.size)

            for (pair in pairs) {
                val key = pair.first
                val value = pair.second

                // The order of the branches matters. A String matches CharSequence, and object
                // arrays are Serializable on the JVM, so the Array branch must stay above the
                // Serializable one or arrays would be stored whole.
                when (value) {
                    // null is stored with putString, so the key is present and reads back as null.
                    null          -> bundle.putString(key, null)
                    is Boolean    -> bundle.putBoolean(key, value)
                    is Byte       -> bundle.putByte(key, value)
                    is Char       -> bundle.putChar(key, value)
                    is Double     -> bundle.putDouble(key, value)
                    is Float      -> bundle.putFloat(key, value)
                    is Int        -> bundle.putInt(key, value)
                    is Long       -> bundle.putLong(key, value)
                    is Short      -> bundle.putShort(key, value)
                    is Bundle     -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray    -> bundle.putByteArray(key, value)
                    is CharArray    -> bundle.putCharArray(key, value)
                    is DoubleArray  -> bundle.putDoubleArray(key, value)
                    is FloatArray   -> bundle.putFloatArray(key, value)
                    is IntArray     -> bundle.putIntArray(key, value)
                    is LongArray    -> bundle.putLongArray(key, value)
                    is ShortArray   -> bundle.putShortArray(key, value)

                    is Array<*> -> {
                        // Arrays are sorted by their declared element type, not by what they hold.
                        // An Array<Any> filled with strings fails every check and throws.
                        val componentType = value.javaClass.componentType
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putParcelableArray(key, value as Array<Parcelable?>)
                            }

                            // String is checked before CharSequence, so a string array is stored
                            // with putStringArray, not as a CharSequence array.
                            String::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putStringArray(key, value as Array<String?>)
                            }

                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putCharSequenceArray(key, value as Array<CharSequence?>)
                            }

                            // An array of any other Serializable element type is stored whole with
                            // putSerializable.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(key, value as Serializable?)
                            }

                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                        }
                    }

                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder      -> bundle.putBinder(key, value)

                    else -> if (value is Size) {
                        // Size and SizeF are checked only after every other type has failed to
                        // match.
                        bundle.putSize(key, value)
                    }
                    else if (value is SizeF) {
                        bundle.putSizeF(key, value)
                    }
                    else {
                        // Any other type throws IllegalArgumentException naming the type and the
                        // key, and no partial bundle reaches the caller.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }

            return bundle
        }

        //-------------------------------------------------------------

        @JvmStatic fun objectsEqual(a: Any?, b: Any?): Boolean = a === b || a != null && a == b

        //---------------------------------------------------------------------------------------------------

        @JvmStatic fun setExclusiveSpan(spannable: SpannableStringBuilder, span: Any, start: Int, end: Int)
        {
            // Collects the spans that are instances of span's class, subclasses included, and that
            // intersect start..end.
            val spans = spannable.getSpans(start, end, span.javaClass)

            for (prev in spans) {
                val prevStart = spannable.getSpanStart(prev)
                val prevEnd = spannable.getSpanEnd(prev)
                val prevFlags = spannable.getSpanFlags(prev)

                // Only a span with exactly the same range and EXCLUSIVE_EXCLUSIVE flags is
                // removed. Spans with other ranges or flags stay, so repeated calls on one range
                // leave a single such span.
                if (prevStart == start && prevEnd == end && prevFlags == Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) {
                    spannable.removeSpan(prev)
                }
            }

            val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            spannable.setSpan(span, start, end, flags)
        }

        //-----------------------------------------------------------------------------------------------------

        @JvmStatic fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float
        {
            // From API 31 the stretch distance of the effect is read; older versions report 0.
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.getDistance(edgeEffect)
            }

            return 0f
        }

        @JvmStatic fun onEdgeEffectPull(edgeEffect: EdgeEffect, deltaDistance: Float,
            displacement: Float): Float
        {
            // API 31 and later return how much of the pull the effect used. Older versions call
            // the legacy onPull and report the whole deltaDistance as used.
            if (Build.VERSION.SDK_INT >= 31) {
                return EdgeEffectApi31.onPullDistance(edgeEffect, deltaDistance, displacement)
            }

            EdgeEffectLegacy.onPull(edgeEffect, deltaDistance, displacement)
            return deltaDistance
        }

        // Log.isLoggable is asked only when logLevel is above Log.DEBUG.
        @JvmStatic fun isLoggable(tag: String): Boolean = logLevel <= Log.DEBUG || Log.isLoggable(tag, Log.DEBUG)

        // True for a string wrapped as type(...), for example "path(M0,0)" with type path. The
        // text inside the parentheses is not checked.
        @JvmStatic fun matchesFunction(easing: String, type: String): Boolean =
            easing.startsWith("$type(") && easing.endsWith(")")

        // Resolves a theme attribute to an interpolator. An unresolved attribute gives the default
        // and a non-string value throws. Strings of the form cubic-bezier(...) or path(...) build
        // a PathInterpolator, and any other string is loaded through AnimationUtils by the value's
        // resource id.
        @JvmStatic fun resolveMotionEasing(context: Context, attrRes: Int, defaultEasingInterpolator: TimeInterpolator?): TimeInterpolator?
        {
            val typedValue = TypedValue()
            // resolveRefs is true, so an attribute that points at another resource is followed to
            // its final value.
            val resolved = context.theme.resolveAttribute(attrRes, typedValue, true)

            if ( ! resolved) {
                return defaultEasingInterpolator
            }

            if (typedValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for " +
                    "?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* " +
                    "attributes.")
            }

            val easingFunction =  typedValue.string.toString()
            if (matchesFunction(easingFunction, "cubic-bezier") || matchesFunction(easingFunction, "path")) {
                if (matchesFunction(easingFunction, "cubic-bezier")) {
                    // 13 is the length of "cubic-bezier(". Example: "cubic-bezier(0.2,0,0,1)"
                    // leaves "0.2,0,0,1", which splits into four numbers.
                    val numOffset = 13
                    val numStrings = easingFunction.substring(numOffset, easingFunction.length - 1).split(",")
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    // Exactly four numbers are required; "cubic-bezier(0,0,1)" throws with a count
                    // of 3.
                    if (numStrings.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier " +
                                "curve format; instead got: "
                                    + numStrings.size)
                    }

                    val x1 = parseControlPoint(0, numStrings)
                    val y1 = parseControlPoint(1, numStrings)
                    val x2 = parseControlPoint(2, numStrings)
                    val y2 = parseControlPoint(3, numStrings)

                    return PathInterpolator(x1, y1, x2, y2)
                }
                else if (matchesFunction(easingFunction, "path")) {
                    // 5 is the length of "path(". Example: "path(M 0,0 L 1,1)" leaves "M 0,0 L
                    // 1,1" for PathParser.
                    val pathString = easingFunction.substring(5, easingFunction.length - 1)
                    val path = PathParser.createPathFromPathData(pathString)

                    return PathInterpolator(path)
                }
                else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingFunction")
                }
            }
            else {
                // No easing function is found here, so the attribute's resource id is loaded as an
                // interpolator resource.
                return AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }
        }

        // Each control point must lie between 0 and 1 inclusive, so 1.2 throws. Text that is not a
        // number makes toFloat throw NumberFormatException.
        @JvmStatic fun parseControlPoint(numIndex: Int, numStrings: Array<String>): Float
        {
            val floatVal = numStrings[numIndex].toFloat()
            if (floatVal < 0f || floatVal > 1f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; " +
                                               "instead got: $floatVal")
            }

            return floatVal
        }

        // Only a decimal integer value (TYPE_INT_DEC) is accepted. An unresolved attribute, or any
        // other type such as a hex integer or a dimension, gives defaultValue.
        @JvmStatic fun resolveIntAttr(attrId: Int, context: Context, defaultValue: Int): Int
        {
            val attributeValue = AliasResolver.resolveAttribute(attrId, context)

            if (attributeValue != null && attributeValue.type == TypedValue.TYPE_INT_DEC) {
                return attributeValue.data
            }

            return defaultValue
        }

        // Compares against two field names, ignoring case. A null field never matches.
        @JvmStatic fun isMunicipalityArea(field: String?): Boolean =
            "cityArea.name".equals(field, ignoreCase = true)
                || "municipality".equals(field, ignoreCase = true)

        //------------------------------------------------------------------

        /**
         * Reads a value stored in up to three bit fields; an all-ones field means the next field follows
         * and is added. Returns -1 when not enough bits are left.
         */
        @JvmStatic fun readEscapedValue(reader: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int
        {
            // Field widths above 31 are rejected before any shifting.
            Checks.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)

            // An escape is the all-ones value of a field: 5 bits give 31 and 8 bits give 255.
            val firstEscape = (1 shl firstBits) - 1
            val secondEscape = (1 shl secondBits) - 1
            // Adds both escapes and the third field's range through CheckedMath.checkedAdd. The
            // sum itself is not kept.
            CheckedMath.checkedAdd(CheckedMath.checkedAdd(firstEscape, secondEscape), 1 shl thirdBits)

            // Each read comes after a bitsLeft check, so a stream that is too short returns -1
            // instead of reading past its end.
            if (reader.bitsLeft() < firstBits) {
                return -1
            }

            // Example with widths 5, 8 and 16: a first field of 12 returns 12. A first field of 31
            // followed by 10 returns 41. Fields of 31, 255 and then 1000 return 1286.
            var value = reader.readBits(firstBits)
            if (value == firstEscape) {
                if (reader.bitsLeft() < secondBits) {
                    return -1
                }

                val second = reader.readBits(secondBits)
                value += second

                if (second == secondEscape) {
                    if (reader.bitsLeft() < thirdBits) {
                        return -1
                    }
                    return reader.readBits(thirdBits) + value
                }
            }

            return value
        }

        @JvmStatic fun skipOptionalFields(reader: BitReader)
        {
            // The fixed part, 3 bits and then 8 bits, is always skipped.
            reader.skipBits(3)
            reader.skipBits(8)

            // Both presence bits are read before either optional field. The layout is therefore 3
            // + 8 + 2 bits followed by 5 and/or 6 bits, from 13 up to 24 bits in all.
            val hasFirst = reader.readBit()
            val hasSecond = reader.readBit()

            if (hasFirst) {
                reader.skipBits(5)
            }
            if (hasSecond) {
                reader.skipBits(6)
            }
        }

        @JvmStatic fun skipEntryList(reader: BitReader)
        {
            // The 2-bit type picks the layout. Type 0 is a single 6-bit field and type 3 has
            // nothing after it. Type 1 is count entries of 7 bits each, and type 2 is count
            // entries of varying length.
            val type = reader.readBits(2)
            var angleBits = 6

            if (type == 0) {
                reader.skipBits(6)
                return
            }

            if (type == 3) {
                return
            }

            var tagBits = 5
            // The count is stored minus one, so an escaped value of 4 means 5 entries. When the
            // bits run out, readEscapedValue returns -1, count becomes 0 and nothing further is
            // skipped.
            val count = readEscapedValue(reader, 5, 8, 16) + 1

            if (type == 1) {
                // Example: 5 entries of type 1 skip 35 bits.
                reader.skipBits(count * 7)
                return
            }

            if (type == 2) {
                // The flag sets the precision. When set, tags are 7 bits, angles 8 bits and the
                // multiplier 1. When clear, tags are 5 bits, angles 6 bits, and angles count in
                // steps of 5.
                val flag = reader.readBit()
                val multiplier = if (flag) 1 else 5

                if (flag) {
                    tagBits = 7
                }
                if (flag) {
                    angleBits = 8
                }

                var i = 0
                while (i < count) {
                    var angle: Int

                    // A leading set bit marks a short entry with 7 more bits and an angle of 0.
                    if (reader.readBit()) {
                        reader.skipBits(7)
                        angle = 0
                    }
                    else {
                        // The tag field is read only when the 2-bit kind equals 3, because &&
                        // stops after a false left side. A nonzero tag adds one more bit.
                        if (reader.readBits(2) == 3 && reader.readBits(tagBits) * multiplier != 0) {
                            reader.skipBit()
                        }

                        // Example with the flag clear: 36 read from 6 bits gives 180, which needs
                        // no extra bit, while 18 gives 90, which does.
                        angle = reader.readBits(angleBits) * multiplier
                        if (angle != 0 && angle != 180) {
                            reader.skipBit()
                        }
                        // Every long entry ends with one more bit.
                        reader.skipBit()
                    }

                    // Entries with an angle other than 0 or 180 may cover the next one as well
                    if (angle != 0 && angle != 180 && reader.readBit()) {
                        i++
                    }

                    i++
                }
            }
        }

        /**
         * Hands the entries of [map] to [function] in chunks of at most 999, reusing one map for all chunks.
         */
        @JvmStatic fun <K, V> processInChunks(map: HashMap<K, V>, function: (HashMap<K, V>) -> Unit)
        {
            // The chunk map is reused and cleared after each call, so function must not keep a
            // reference to it. Example: 2500 entries give calls with 999, 999 and 502 entries, and
            // an empty map gives no call.
            val chunk = HashMap<K, V>(999)
            var count = 0

            for (key in map.keys) {
                // Each value is looked up again by its key, and a null value is copied as null
                // through the unchecked cast.
                @Suppress("UNCHECKED_CAST")
                chunk[key] = map[key] as V

                if (++count == 999) {
                    function.invoke(chunk)
                    chunk.clear()
                    count = 0
                }
            }

            if (count > 0) {
                function.invoke(chunk)
            }
        }

        // Returns an absolute time in milliseconds on the same clock as lastEnqueueTime. The cases
        // are checked in this order: an override for periodic work, backoff, periodic scheduling,
        // then a one-time start. Long.MAX_VALUE means no run is scheduled.
        @JvmStatic fun calculateNextRunTime(backedOff: Boolean, attemptCount: Int, backoffPolicy: BackoffPolicy,
                                 backoffDelay: Long, lastEnqueueTime: Long, periodCount: Int, periodic: Boolean,
                                 initialDelay: Long, flexDuration: Long, intervalDuration: Long,
                                 nextScheduleOverride: Long): Long
        {
            // The override counts only for periodic work whose override is not Long.MAX_VALUE. In
            // the first period (periodCount 0) it is returned as given.
            if (nextScheduleOverride != Long.MAX_VALUE && periodic) {
                if (periodCount != 0) {
                    // Not earlier than 15 minutes after the last enqueue
                    val earliest = lastEnqueueTime + 900000L
                    // Example: with the last enqueue at 1,000,000 and an override of 1,300,000,
                    // the result is 1,900,000.
                    if (nextScheduleOverride < earliest) {
                        return earliest
                    }
                }
                return nextScheduleOverride
            }

            if (backedOff) {
                // Example with backoffDelay 30,000 and attempt 4: linear gives 120,000, and
                // exponential gives 30,000 * 2^3 = 240,000 through Math.scalb, computed in float.
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    backoffDelay * attemptCount
                }
                else {
                    // Attempt 1 gives the plain backoffDelay under either policy.
                    Math.scalb(backoffDelay.toFloat(), attemptCount - 1).toLong()
                }

                // Backoff is capped at 5 hours
                return lastEnqueueTime + (if (delay > 18000000L) 18000000L else delay)
            }

            if (periodic) {
                // The first period runs initialDelay after the enqueue; later periods run
                // intervalDuration after it.
                val next = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + intervalDuration

                // Only the first period is delayed by the part of the interval outside flex.
                // Example: interval 3,600,000, flex 900,000 and initialDelay 0 give
                // lastEnqueueTime + 2,700,000.
                if (flexDuration != intervalDuration && periodCount == 0) {
                    return intervalDuration - flexDuration + next
                }
                return next
            }

            // -1 marks work that was never enqueued, and such work gets no run time.
            if (lastEnqueueTime == -1L) {
                return Long.MAX_VALUE
            }

            return lastEnqueueTime + initialDelay
        }

        // sortKey is bound as a query argument, while language is used to build the translation
        // join through BaseDao.sortKeyTranslationJoin. The only column comes from
        // PoiQueries.coalesceName over the two name columns, joined to the zguide rows flagged as
        // selected.
        @JvmStatic fun querySortKeyName(sortKey: String, language: String?, db: BaseDao): Cursor?
        {
            return db.rawQuery(" SELECT " + PoiQueries.coalesceName("SORTKEYTRANSLATION.zname", "zsortkey.zname")
                    + " FROM ZSORTKEY  left join zguide ON zguide.zisselected=1 " + BaseDao.sortKeyTranslationJoin(language)
                    + " WHERE ZSORTKEY.ZSORTKEY= ? ", arrayOf(sortKey))
        }

        // Returns the name from the first row. It returns null when there is no row, when no
        // cursor comes back, or when anything is thrown. use closes the cursor on every path.
        @JvmStatic fun getSortKeyName(sortKey: String, db: TripDatabase): String?
        {
            val language = UserPrefs.getLanguage(db.context)

            try {
                val cursor = querySortKeyName(sortKey, language, db)
                cursor?.use {
                    if (it.moveToFirst()) {
                        return it.getString(0)
                    }
                }
            }
            catch (ex: Throwable) {}

            return null
        }

        // Replans every trip day from the current one through the last. For each day it loads the
        // visits, feeds them to a RoutePlanner, optimizes the plan, and writes the user's editable
        // visits back in plan order.
        @JvmStatic fun planTripDays(trip: Trip, listener: PlanListener?, db: TripDatabase)
        {
            val userId = UserPreferences.getUserId(db.context)
            val now = OffsetDateTime.now()

            val start = trip.startDate
            val end = trip.endDate
            val firstDay = TimeUtils.startOfDay(start)
            val lastDayDate = TimeUtils.startOfDay(end)
            // Keeps today's local midnight but moves it to the trip start's offset, so that it
            // compares with firstDay and lastDayDate on the same terms.
            val today = TimeUtils.startOfDay(now).withOffsetSameLocal(start.offset)

            // Planning starts at today's index when the trip is running, else at the first day
            var day = if ( ! today.isBefore(firstDay) && ! TimeUtils.isSameDay(today, firstDay) && ! today.isAfter(lastDayDate)) {
                (if (TimeUtils.isSameDay(today, lastDayDate)) TimeUtils.daysBetween(firstDay, lastDayDate)
                 else TimeUtils.daysBetween(firstDay, TimeUtils.alignTo(today, firstDay))).toInt()
            }
            else {
                0
            }

            val tripStart = trip.startDate
            val tripEnd = trip.endDate
            // Day indices run from the start index up to dayCount inclusive. Without both dates
            // the trip is treated as indices 0 to 2.
            val dayCount: Double = if (tripStart != null && tripEnd != null) TimeUtils.daysBetween(tripStart, tripEnd).toDouble() else 2.0

            val morningStart = TimePeriod.MORNING.startPeriod
            val endOnDay = end.plusDays(day.toLong())
            // endsToday and startsToday are computed once from the start index. The trip date
            // shifted by that index must be today, and the current hour must have reached the
            // morning or afternoon start.
            val endsToday = endOnDay != null && now != null && endOnDay.toLocalDate().isEqual(now.toLocalDate())
                    && now.hour >= morningStart

            val afternoonStart = TimePeriod.AFTERNOON.startPeriod
            val startOnDay = start.plusDays(day.toLong())
            val startsToday = startOnDay != null && now != null && startOnDay.toLocalDate().isEqual(now.toLocalDate())
                    && now.hour >= afternoonStart

            // The stored intensity preference becomes the planning budget: the default 1.0 gives
            // 300, and 1.5 gives 800.
            val intensity = (UserPrefs.getPreferences(db.context).getFloat("U_DO_INTENSITY", 1.0f) * 1000.0f - 700.0f).toDouble()

            val firstPlannedDay = day
            var failedDay = -1
            while (day.toDouble() <= dayCount) {
                var period = TimePeriod.ALL
                var budget: Double

                // A first day that starts today gets half the budget and only the afternoon. A
                // last day that ends today switches to the morning and halves the budget again, so
                // with the default 300 a day that is both gets 75.
                if (day == firstPlannedDay && startsToday) {
                    budget = intensity / 2.0
                    period = TimePeriod.AFTERNOON
                }
                else {
                    budget = intensity
                }

                if (day.toDouble() == dayCount && endsToday) {
                    period = TimePeriod.MORNING
                    budget /= 2.0
                }

                val currentDay = day
                // The planner is built for currentDay, and day is advanced before any work. A
                // completed pass therefore moves on to the next index, and the visit query below
                // receives that advanced index.
                val plan = RoutePlanner(listener, currentDay, budget, trip.startDate.plusDays(currentDay.toLong()), period)
                day = currentDay + 1

                // On failure the day is planned again, unless its cursor was already being closed
                var resumeDay = currentDay
                try {
                    // The cursor is closed on every path: the inner catch closes it and rethrows,
                    // and a normal pass closes it at the end.
                    val cursor = VisitDao.queryMorningAfternoonVisits(day, db)

                    try {
                        // A null cursor skips the loop; further down it also skips the close and
                        // the update of resumeDay.
                        while (cursor != null && cursor.moveToNext()) {
                            val visit = Poi()
                            visit.primaryKey = d_2.getInt("_id", cursor)
                            visit.setPosition(d_2.getDouble("ZA_ZLATITUDE", cursor), d_2.getDouble("ZA_ZLONGITUDE", cursor))
                            visit.categoryName = d_2.getString("ZCATEGORY_ZNAME", cursor)
                            visit.duration = d_2.getDouble("ZA_ZDURATION", cursor)
                            visit.cityId = d_2.getInt("ZA_ZCITY", cursor)

                            val periodType = d_2.getInt("ZVISIT_ZPERIODTYPE", cursor)
                            visit.periodType = periodType

                            // On an afternoon-only day, visits from any other period are neither
                            // added to the plan nor deleted, so they stay where they are.
                            if (period == TimePeriod.AFTERNOON && periodType != TimePeriod.AFTERNOON.id) {
                                continue
                            }

                            visit.creatorId = d_2.getInt("ZVISIT_ZCREATORID", cursor)
                            visit.creatorType = d_2.getString("ZVISIT_ZCREATORTYPE", cursor)
                            visit.isLocal = d_2.getInt("ZVISIT_ZISLOCAL", cursor) == 1

                            // The first visit that has a location is recorded, in cursor order.
                            // Without a stay to start from, the route starts there.
                            if (plan.start == null && visit.isValid()) {
                                plan.start = app.geo.GeoPoint(visit.latitude, visit.longitude)
                            }

                            plan.addWaypoint(visit)

                            // The user's own visits are taken off the day here and put back in
                            // plan order below.
                            if (visit.isEditableBy(userId)) {
                                VisitDao.deleteVisit(visit.primaryKey, d_2.getInt("ZVISIT_ZDAYNUMBER", cursor),
                                                     d_2.getInt("ZVISIT_ZPERIODTYPE", cursor), true, false, trip.primaryKey,
                                                     false, false, db)
                            }
                        }

                        // The trip's update time is touched only when the cursor returned at least
                        // one row.
                        if (cursor != null && cursor.count > 0) {
                            Trip.touchUpdatedAt(trip.primaryKey, db)
                        }

                        // optimize runs twice before distributeByCategory fills itemsByCategory,
                        // whose keys are TimePeriod values.
                        plan.optimize()
                        plan.optimize()
                        plan.distributeByCategory()

                        for (entry in (plan.itemsByCategory as Map<*, *>).entries) {
                            val visits = entry.value as ArrayList<*>

                            for (item in visits) {
                                val visit = item as Poi

                                if (visit.isEditableBy(userId)) {
                                    // Editable visits are appended with day number plan.id + 1 and
                                    // the period of the list they ended up in. Visits the user
                                    // cannot edit keep their existing rows.
                                    VisitDao.appendVisit(visit.primaryKey, plan.id + 1, (entry.key as TimePeriod).id,
                                                       trip.primaryKey, false, db)
                                }
                            }
                        }

                        Trip.clearCache()
                    }
                    catch (t: Throwable) {
                        // The cursor is closed before the error is rethrown. A failure while
                        // closing is attached to the original error as suppressed instead of
                        // replacing it.
                        if (cursor != null) {
                            try {
                                cursor.close()
                            }
                            catch (closeError: Throwable) {
                                t.addSuppressed(closeError)
                            }
                        }
                        throw t
                    }

                    if (cursor == null) {
                        continue
                    }

                    // When close fails after a successful pass, resumeDay already holds the
                    // advanced index, so the retry below just carries on from there.
                    resumeDay = day
                    cursor.close()
                }
                catch (ex: Exception) {
                    // An Exception repeats the same day index once; a second failure on that day
                    // is rethrown. Errors are not caught here and leave the method.
                    if (resumeDay == failedDay) {
                        throw ex
                    }
                    failedDay = resumeDay
                    day = resumeDay
                }
            }
        }
    }

    // Every concrete spline returned by createSpline must implement this and the other abstract
    // members.
    abstract fun getDerivative(x: Double, temporary: FloatArray)

    abstract fun evaluate(x: Double): Double

    abstract fun setInterpolation(xs: DoubleArray, x: Double)

    abstract fun setKnots(ks: DoubleArray, x: Double)

    // Nullable, so a spline may expose no coefficient array at all.
    abstract val coefficients: DoubleArray?

    abstract fun integrate(inside: Double): Double

    // No spline kind uses the three members below; they do nothing unless a subclass overrides them.
    open fun setOrder(order: Int) {}

    open fun writeBytes(bufferLength: Int,
        basisSplineLength: Int, output: ByteArray) {}

    open fun setTypefaceStyle(typeface: Typeface?, bold: Boolean) {}
}
