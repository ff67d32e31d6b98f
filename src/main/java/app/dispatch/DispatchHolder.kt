/*
 * Packs many unrelated jobs into one class. Each constructor picks a kind number and fills two
 * untyped slots, primary and secondary, and each method casts those slots to the types its job
 * needs. Kinds 12 and 28, and every other kind, run alert and location-reminder work through
 * canExecute, then doInBackground, then onPostExecute; each step reads what the previous one left
 * in the slots. Other methods work without checking kind: a timestamp search over stream pack
 * headers, manifest filtering, SQL argument binding, Volley requests, an observer registry,
 * keyed-value building and filter XML parsing. A method called on a holder built for another job
 * fails with ClassCastException.
 */
package app.dispatch

import app.notification.dialog.DialogHolder
import app.concurrent.AppExecutors
import app.flight.FlightCheckInTask
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.ToggleButton
import androidx.camera.core.impl.b1_2
import androidx.camera.core.impl.c1_2
import androidx.camera.core.impl.i1_2
import androidx.camera.core.impl.j1_2
import androidx.camera.view.a_2
import androidx.lifecycle.i0_2
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import attrs.KeyedValues
import attrs.ValueKey
import binding.CursorQuery
import app.guide.loader.BranchLoginFragment
import app.chat3.ChatDialogFragment
import checks.Checks
import collect.ImmutableCollections
import collect.ImmutableList
import com.globus.cosmos.guides.R
import com.google.android.material.datepicker.s_2
import com.velbevik.dao.model.container.travel.TravelRole
import com.velbevik.receiver.CruiseBroadcastReceiver
import com.velbevik.view.BaseActivity
import com.velbevik.view.travel.trip.activity.TripActivity
import common.StringConcat
import app.tasks.TaskRunnable
import compat.Colors
import app.itinerary.holder.CruiseHolder
import app.guide.store.TripDatabase
import datasource.CompositeDataSource
import datasource.DataSource
import datasource.DataSourceFactory
import app.helpers.AppHelper
import dbquery.BoundQuery
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as DecodeSizeListener
import drawable.DrawableResource
import app.graphics.TripQueries
import androidx.media3.extractor.DiscardingTrackOutput as DiscardingTrackSink
import extract.Entity
import androidx.media3.extractor.ExtractorInput as InputReader
import androidx.media3.extractor.BinarySearchSeeker.TimestampSearchResult as SearchResult
import extract.TimestampLocator
import androidx.media3.extractor.TrackOutput as TrackSink
import filterxml.SearchFilterHandler
import geo.GeoPoint
import guide.list.GuideViewHolder
import app.util.GuideHelpers
import app.guide.utils.GuideUtilsKt
import app.guide.utils.StoragePaths
import com.android.volley.toolbox.BaseHttpStack as HttpStack
import loading.CallbackAdapter
import loading.ContentParser
import app.reminder.LocateTravelerDialog
import app.login.LoginListener
import manifest.ManifestGroup
import manifest.ManifestPeriod
import manifest.ManifestReader
import manifest.ManifestTrack
import manifest.StreamManifest
import androidx.media3.common.StreamKey
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.work.impl.model.Preference
import mpeg.PackHeaderReader
import navigation.ActivityNavigator
import net.AuthFailure
import net.CacheEntry
import net.ClientFailure
import net.ConnectionFailure
import net.NetLog
import com.android.volley.Request as NetRequest
import com.android.volley.NetworkResponse as NetResponse
import net.NetworkFailure
import net.RequestFailure
import net.ServerFailure
import net.TimeoutFailure
import app.itinerary.action.ObjectHolder
import com.bumptech.glide.load.Options as DecodeOptions
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource
import places.Place
import poi2.PoiFragment
import app.locale.UserPrefs
import range.Endpoint
import retry.BackoffPolicy
import riskalert.RiskAlertDialog
import app.cruise.route.CruiseRouteMapDialog
import searchfilter.SearchFilter
import androidx.media3.exoplayer.source.SampleQueue as SampleBuffer
import sqlite.SqlProgram
import sqlite.SqlQuery
import state.StateCell
import app.callback3.ItemCallbacks
import format.MiscUtils
import timeutil.TimeUtils
import travel.TravelUtils
import travelhelpers.TravelUtilsHelper
import app.travel.helpers.TripHelpers
import app.alsalor.AlsalorDialogFragment
import androidx.media3.common.util.ParsableByteArray as ByteReader
import logging.LogUtil
import androidx.media3.common.util.TimestampAdjuster as TimeAdjuster
import app.util2.AppUtils
import app.events.ImageCallback
import app.events.ImageLoader
import app.events.ToggleTouchListener2
import bytes.ByteScan
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.xml.parsers.SAXParserFactory

class DispatchHolder : ContentParser, j1_2, ItemCallbacks, SqlQuery, LoginListener, DataSourceFactory, ImageCallback, TimestampLocator {

  /**
   * Set by every constructor and read by onPostExecute, canExecute, doInBackground and toString to
   * choose a branch; the other methods ignore it.
   */
  @JvmField
  var kind: Int = 0
  /**
   * What this slot holds depends on the constructor; canExecute can overwrite it with a map centre
   * point and build can replace it with a merged KeyedValues.
   */
  @JvmField
  var primary: Any? = null
  /**
   * Paired with primary by the constructor; build and putValue may set it to null or a new map, so
   * reads after those calls see the new value.
   */
  @JvmField
  var secondary: Any? = null

  fun getPrimary(): Any? = primary

  constructor(o: Any?, i: Int) {
    kind = i
    secondary = o
  }

  constructor(o1: Any?, o2: Any?, i: Int) {
    kind = i
    primary = o1
    secondary = o2
  }

  /**
   * The argument order is reversed from the two-object constructor: o1 goes to secondary and o2 to
   * primary.
   */
  constructor(o1: Any?, o2: Any?, z: Boolean, i: Int) {
    kind = i
    secondary = o1
    primary = o2
  }

  /**
   * Kind 10; each toggle gets a touch listener that refers back to this holder, one built with 1
   * and the other with 0.
   */
  constructor(firstToggle: ToggleButton, secondToggle: ToggleButton) {
    kind = 10
    primary = firstToggle
    secondary = secondToggle
    firstToggle.setOnTouchListener(ToggleTouchListener2(this, null, 1))
    secondToggle.setOnTouchListener(ToggleTouchListener2(this, null, 0))
  }

  /**
   * Kind 16 with no bind arguments, so bind passes null to CursorQuery.bindAll.
   */
  constructor(query: String) : this(query, null) {
    kind = 16
  }

  /**
   * Kind 16 holder for getSql and bind: primary is the SQL text and secondary the positional
   * arguments.
   */
  constructor(query: String, args: Array<Any?>?) {
    kind = 16
    primary = query
    secondary = args
  }

  /**
   * Kind 23 keeps the application context, which createDataSource reads as primary; any other kind
   * keeps the LocationManager, which may be null, together with the "passive" provider name.
   */
  constructor(context: Context, i: Int) {
    kind = i
    if (i == 23) {
      primary = context.applicationContext
      secondary = s_2(3)
    } else {
      secondary = "passive"
      primary = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    }
  }

  /**
   * Kind 0; getLongValue and insertPreference fetch preferenceDao() again from primary and do not
   * use the copy kept in secondary.
   */
  constructor(database: WorkDatabase) {
    kind = 0
    primary = database
    secondary = database.preferenceDao()
  }

  /**
   * Kind 8; the set compares members by reference, so two equal but distinct objects are both
   * kept.
   */
  constructor(database: WorkDatabase_Impl) {
    kind = 8
    primary = database
    secondary =
      Collections.newSetFromMap<Any>(IdentityHashMap<Any, Boolean>())
  }

  /**
   * Slots are chosen by kind: 6 gets two Rects, 7 gets the filter list used by toString and
   * parseFilters, 9 leaves both null, 19 gets an AtomicReference and a StateCell starting at 0,
   * and every other value gets the HashMap that l and p lock on and use as their observer
   * registry.
   */
  constructor(i: Int) {
    this.kind = i
    when (this.kind) {
      6 -> {
        primary = Rect()
        secondary = Rect()
      }
      7 -> primary = ArrayList<Any>()
      9 -> Unit
      19 -> {
        primary = AtomicReference<Any>()
        secondary = StateCell(0)
      }
      else -> {
        primary = i0_2()
        secondary = HashMap<Any, Any>()
      }
    }
  }

  /**
   * Kind 18; both id arrays are cast to IntArray, so a link whose ids have another type fails here
   * with ClassCastException.
   */
  constructor(link: DeepLink) {
    kind = 18
    primary = link.primaryIds as IntArray
    val unusedLocation = (link.source as Place).location
    secondary = link.secondaryIds as IntArray
  }

  /**
   * Kind 25; the adjuster converts clock values in searchForTimestamp, and the ByteReader is the
   * reusable search buffer that onSeekFinished empties.
   */
  constructor(adjuster: TimeAdjuster) {
    kind = 25
    primary = adjuster
    secondary = ByteReader()
  }

  /**
   * Kind 5; the 4096-byte pool is made once here and shared by every BasicNetwork that
   * performRequest builds over the same stack.
   */
  constructor(stack: HttpStack) {
    kind = 5
    primary = stack
    secondary = com.android.volley.toolbox.ByteArrayPool(4096)
  }

  /**
   * Kind 26 starts with no pending values; secondary stays null until putValue adds one.
   */
  constructor(values: KeyedValues) {
    kind = 26
    primary = values
  }

  /**
   * Kind 22; the list is copied, so later changes to the caller's list are not seen here.
   */
  constructor(list: ImmutableList, types: IntArray) {
    kind = 22
    primary = ImmutableCollections.copy<Any?>(list)
    secondary = types
  }

  /**
   * Kind 15; the flag starts false and becomes true for good once createExtractor finds the
   * extension class missing.
   */
  constructor(loader: CallbackAdapter) {
    kind = 15
    primary = loader
    secondary = AtomicBoolean(false)
  }

  /**
   * Kind 3; Checks.argument rejects start.value greater than end.value, while equal values give an
   * empty-width range that is accepted.
   */
  constructor(start: Endpoint, end: Endpoint) {
    kind = 3
    Checks.argument(start.value <= end.value)
    primary = start
    secondary = end
  }

  private fun releaseResources() {
  }

  private fun clearState() {
  }

  private fun resetState() {
  }

  /**
   * Receives what doInBackground returned for the same kind and always returns false. Kind 12
   * expects a JSONObject; the other kinds expect a two-element array whose first element is the
   * update success flag and whose second, cast to Int, is the reminder id.
   */
  override fun onPostExecute(t: Any?): Boolean {
    when(kind) {
      12 -> {
        val json = t as JSONObject?
        val fr: DialogHolder = primary as DialogHolder
        val alert = (secondary as GuideViewHolder).alert
        val guideViewHolderFr = fr.dialog
        if (!GuideUtilsKt.isGone(guideViewHolderFr) && json != null &&
          ("train" == alert.type || "flight" == alert.type)) {
          GuideHelpers.showTransportDialog(
            json.toString(), json.optString("transport_type"), alert.getTransportId(),
            guideViewHolderFr.childFragmentManager, guideViewHolderFr.context
          )
        }
      }
      28 -> {
        val arrayOfAny = t as Array<Any?>?
        val cruiseRouteMapDialog = secondary as CruiseRouteMapDialog
        // Nothing happens if the dialog is gone or the array is not exactly two elements, so a
        // malformed result leaves the dialog open with no message.
        if (!GuideUtilsKt.isGone(cruiseRouteMapDialog) && arrayOfAny != null && arrayOfAny.size == 2) {
          if (AppUtils.asBoolean(arrayOfAny[0])) {
            if (cruiseRouteMapDialog.sendReminderSwitch.isChecked) {
              // The old alarm for this id is cancelled before a new one is built, so repeated
              // saves keep one pending alarm per id.
              val reminderIdNum = (arrayOfAny[1] as Int)
              val time = cruiseRouteMapDialog.reminderTime
              val geoPoint = primary as GeoPoint
              val context = cruiseRouteMapDialog.activity
              try {
                CruiseBroadcastReceiver.cancelSaveTimeAlarm(reminderIdNum, context)
                val boardCastReceiver_intent: Intent = CruiseBroadcastReceiver.buildCruiseIntent(reminderIdNum, context)
                boardCastReceiver_intent.putExtra("BCD_51", geoPoint.toExtraValue())
                // Request code 122 with FLAG_UPDATE_CURRENT refreshes the extras of a matching
                // PendingIntent instead of creating a second one; FLAG_IMMUTABLE stops receivers
                // from changing it.
                val reminderRemindMeIntent = PendingIntent.getBroadcast(
                  context!!, 122, boardCastReceiver_intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // The reminder time is converted to epoch seconds in UTC; AlarmManager needs
                // milliseconds, so 1,700,000,000 s is scheduled at 1,700,000,000,000 ms.
                val timeestamp = TimeUtils.toEpochSeconds(time!!.atZoneSameInstant(ZoneId.of("UTC")))
                // The chosen time is saved under key.SAVE_TIME_ followed by the reminder id, so id
                // 7 writes key.SAVE_TIME_7.
                UserPrefs.getInstance(context).putLong(timeestamp, "key.SAVE_TIME_" + reminderIdNum)
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                am?.cancel(reminderRemindMeIntent)
                // Any failure while scheduling shows an error and keeps the dialog open.
                AppUtils.scheduleExactAlarm(AlarmManager.RTC_WAKEUP, timeestamp * 1000L, reminderRemindMeIntent, context)
              } catch (e: Exception) {
                TravelUtilsHelper.showMessage(cruiseRouteMapDialog.feedbackMessageLayout, R.string.An_error_has_occured__please_try_later)
                return false
              }
            } else {
              // With the switch off the save still counts as a success: any alarm for this id is
              // cancelled and the dialog closes.
              CruiseBroadcastReceiver.cancelSaveTimeAlarm((arrayOfAny[1] as Int), cruiseRouteMapDialog.context)
            }
            cruiseRouteMapDialog.dismiss()
          } else {
            TravelUtilsHelper.showMessage(cruiseRouteMapDialog.feedbackMessageLayout, R.string.An_error_has_occured__please_try_later)
          }
        }
      }
      else -> {
        // Every kind other than 12 and 28 is handled as a LocateTravelerDialog; this branch
        // follows kind 28 but uses the trip intent and alarm helpers and stores two preference
        // keys.
        val arrayOfAny = t as Array<Any?>?
        val locateTravelerDialog = secondary as LocateTravelerDialog
        if (!GuideUtilsKt.isGone(locateTravelerDialog) && arrayOfAny != null && arrayOfAny.size == 2) {
          if (AppUtils.asBoolean(arrayOfAny[0])) {
            if (locateTravelerDialog.reminderSwitch.isChecked) {
              val reminderIdNum = (arrayOfAny[1] as Int)
              val time = locateTravelerDialog.reminderTime
              val geoPoint = primary as GeoPoint
              val context = locateTravelerDialog.activity
              try {
                CruiseBroadcastReceiver.cancelTripTimeAlarm(reminderIdNum, context)
                val boardCastReceiver_intent: Intent = CruiseBroadcastReceiver.buildCruiseTripIntent(reminderIdNum, context)
                boardCastReceiver_intent.putExtra("BCD_51", geoPoint.toExtraValue())
                val reminderRemindMeIntent = PendingIntent.getBroadcast(
                  context!!, 122, boardCastReceiver_intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // AppHelper converts the reminder time here, while kind 28 uses TimeUtils with an
                // explicit UTC zone.
                val timestamp = AppHelper.toEpochSeconds(time!!)
                UserPrefs.getInstance(context).putLong(timestamp, "key.SAVE_TIME_" + reminderIdNum)
                // The same seconds value is also stored under key.SAVE_TIME_T_TIME_ plus the id,
                // so both keys hold the same value after a save.
                UserPrefs.getInstance(context).putLong(timestamp, "key.SAVE_TIME_T_TIME_" + reminderIdNum)
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                am?.cancel(reminderRemindMeIntent)
                AppUtils.scheduleExactAlarm(AlarmManager.RTC_WAKEUP, timestamp * 1000L, reminderRemindMeIntent, context)
              } catch (e: Exception) {
                TravelUtilsHelper.showMessage(locateTravelerDialog.feedbackView, R.string.An_error_has_occured__please_try_later)
                return false
              }
            } else {
              CruiseBroadcastReceiver.cancelTripTimeAlarm((arrayOfAny[1] as Int), locateTravelerDialog.context)
            }
            locateTravelerDialog.dismiss()
          } else {
            TravelUtilsHelper.showMessage(locateTravelerDialog.feedbackView, R.string.An_error_has_occured__please_try_later)
          }
        }
      }
    }
    return false
  }

  override fun cancel() {
  }

  /**
   * Called after the cruise photo loads: the slider is shown, the logo view is hidden and a white
   * theme is applied to the holder.
   */
  fun onImageLoaded() {
    val cruiseHolder: CruiseHolder = secondary as CruiseHolder
    cruiseHolder.photoSlider.setVisible(View.VISIBLE)
    cruiseHolder.logoView.visibility = View.GONE
    val whiteColor = Color.WHITE
    cruiseHolder.applyTheme(whiteColor, Color.parseColor("#40000000"), true)
  }

  /**
   * Combines the application context kept by the kind-23 constructor with the value that the
   * secondary slot's a() returns.
   */
  override fun createDataSource(): DataSource = CompositeDataSource(primary as Context, (secondary as s_2).a())

  @Throws(IOException::class)
  override fun parse(uri: Uri, i: InputStream): Any {
    // primary is the wrapped manifest parser; its result is cast to DashManifest, so a parser that
    // returns another manifest type fails here.
    val manifest = (primary as ParsingLoadable.Parser<*>).parse(uri, i) as DashManifest
    val videoSizes = secondary as List<StreamKey>?
    if (videoSizes != null && !videoSizes.isEmpty()) {
      // Keep only the requested tracks; periods without any are dropped and later start times
      // shift back, and the total duration shrinks by the same amount (DashManifest.copy).
      return manifest.copy(videoSizes)
    }
    return manifest
  }

  /**
   * Binds the argument array from the kind-16 constructors; with the single-argument constructor
   * this is null.
   */
  override fun bind(program: SqlProgram) {
    CursorQuery.bindAll(program, secondary as Array<Any?>?)
  }

  /**
   * Peeks up to 20000 bytes from the current input position without consuming them, then scans
   * pack headers in that window. It returns the header that reaches the target, an over- or
   * underestimate for the binary search, or no-timestamp when no header in the window has a clock
   * value.
   */
  override fun searchForTimestamp(input: InputReader, targetTimestamp: Long): SearchResult {
    val position = input.position
    // Near the end of input the window shrinks: with length 50000 and position 45000 only 5000
    // bytes are read.
    val searchLimit = Math.min(20000L, input.length - position).toInt()
    val buffer = secondary as ByteReader
    buffer.reset(searchLimit)
    input.peekFully(buffer.data, 0, searchLimit)
    var tsHeaderOffset = -1
    var tsRawTimestamp = -1
    // This value serves as the no-timestamp marker, both for readScr results and for the best
    // earlier time found so far.
    var tsTimeUs = -9223372036854775807L

    // Walk the pack headers and look for the one whose clock reference is closest to the target.
    while (buffer.bytesLeft() >= 4) {
      val startOfPacket = ByteScan.readIntAt(buffer.position, buffer.data)
      // When the four bytes at the cursor are not 442, the cursor moves by one byte, so a header
      // is found at any byte offset.
      if (startOfPacket != 442) {
        buffer.skipBytes(1)
        continue
      }
      buffer.skipBytes(4)
      val valueFromStream = PackHeaderReader.readScr(buffer)
      // A header without a clock value is still skipped below, but it is not recorded as a
      // candidate.
      if (valueFromStream != -9223372036854775807L) {
        val timeUs = (primary as TimeAdjuster).adjustTsTimestamp(valueFromStream)
        // Example with target 5,000,000: an earlier header at 4,850,000 is recorded because
        // 4,950,000 is not past the target. If the next is 5,200,000, the earlier recorded offset
        // is returned; if there was no earlier header, the result is overestimated at the window
        // start.
        if (timeUs > targetTimestamp) {
          if (tsTimeUs == -9223372036854775807L) {
            return SearchResult.overestimatedResult(timeUs, position)
          }
          // tsRawTimestamp is the buffer offset reached right after reading the recorded header's
          // clock value, not the offset of its first byte.
          return SearchResult.targetFoundResult(position + tsRawTimestamp)
        }
        // A header less than 100000 before the target counts as a hit: from 4,950,000 with target
        // 5,000,000, 4,950,000 + 100,000 is past 5,000,000.
        if (timeUs + 100000L > targetTimestamp) {
          val packStart = position + buffer.position
          return SearchResult.targetFoundResult(packStart)
        }
        // The latest header at or before the target, outside the 100000 margin, becomes the
        // fallback for the underestimated result.
        tsRawTimestamp = buffer.position
        tsTimeUs = timeUs
      }
      val limit = buffer.limit()
      // The single-pass do-while lets break skip the rest of the pack skipping. Every short read
      // sets the cursor to the limit, which also ends the outer scan.
      do {
        if (buffer.bytesLeft() < 10) {
          buffer.setPosition(limit)
        } else {
          buffer.skipBytes(9)
          // After 9 fixed bytes, the low three bits of the next byte give how many stuffing bytes
          // to skip, so 0xFA skips 2.
          val stuffingLength = buffer.readUnsignedByte() and 7
          if (buffer.bytesLeft() < stuffingLength) {
            buffer.setPosition(limit)
          } else {
            buffer.skipBytes(stuffingLength)
            if (buffer.bytesLeft() >= 4) {
              val headerCode = ByteScan.readIntAt(buffer.position, buffer.data)
              // An optional header with code 443 is skipped using its two-byte length; if that
              // length runs past the window, the scan stops.
              if (headerCode == 443) {
                buffer.skipBytes(4)
                val lengthOfSystemHeader = buffer.readUnsignedShort()
                if (buffer.bytesLeft() < lengthOfSystemHeader) {
                  buffer.setPosition(limit)
                  break
                }
                buffer.skipBytes(lengthOfSystemHeader)
              }
              // Following packets are skipped by their two-byte length, capped at the limit. The
              // loop stops at the next 442 or 441, or at any value whose top three bytes are not
              // 00 00 01.
              while (buffer.bytesLeft() >= 4) {
                val startCode = ByteScan.readIntAt(buffer.position, buffer.data)
                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                  break
                }
                buffer.skipBytes(4)
                if (buffer.bytesLeft() < 2) {
                  buffer.setPosition(limit)
                  break
                }
                val pesPacketLength = buffer.readUnsignedShort()
                buffer.setPosition(Math.min(buffer.limit(), buffer.position + pesPacketLength))
              }
            } else {
              buffer.setPosition(limit)
            }
          }
        }
      } while (false)
      // Marks where the skipped pack ends; an underestimated result points here so the next search
      // starts after the last recorded pack.
      tsHeaderOffset = buffer.position
    }
    // Reached only when no header passed the target: the last recorded time and the end of its
    // pack tell the caller to search further ahead.
    if (tsTimeUs != -9223372036854775807L) {
      return SearchResult.underestimatedResult(tsTimeUs, position + tsHeaderOffset)
    }
    return SearchResult.NO_TIMESTAMP_IN_RANGE_RESULT
  }

  /**
   * The fragment is read from secondary; primary is not used on success.
   */
  override fun onLoginSuccess() {
    BranchLoginFragment.beginLoading(secondary as BranchLoginFragment)
  }

  override fun getSql(): String = primary as String

  /**
   * The JSON from primary is attached to the submit button's tag under has_branch_data_key, and
   * the button leaves its waiting state.
   */
  override fun onLoginFailure() {
    val fragment = secondary as BranchLoginFragment
    fragment.submitButton.setTag(R.string.has_branch_data_key, primary as JSONObject?)
    fragment.submitButton.setWaiting(false)
  }

  /**
   * Points the search buffer at an empty array so the peeked window is not held between seeks;
   * searchForTimestamp resets it to the right size before each use.
   */
  override fun onSeekFinished() {
    val buffer = secondary as ByteReader
    buffer.reset(androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY)
  }

  /**
   * Always returns false. The slider is reset and the logo hidden first; then either the logo
   * download starts into that view or the slider is hidden and a dark grey on white theme is
   * applied.
   */
  override fun release(): Boolean {
    val cruiseHolder = secondary as CruiseHolder
    cruiseHolder.photoSlider.reset()
    val imageViewWithCallBack = cruiseHolder.logoView
    imageViewWithCallBack.visibility = View.GONE
    val cruise = cruiseHolder.cruiseInfo
    if (cruise != null) {
      val flightStatus = cruise.details
      if (flightStatus != null && !AppUtils.isBlank(flightStatus.logoUrl)) {
        val logoUrl = cruiseHolder.cruiseInfo.details.logoUrl
        // Without a '.' after its last '/', the whole last segment is used. For ".../img/Blue.png"
        // the file is "picture_cruise_logo_img_blue.png".
        val nameStart = logoUrl.lastIndexOf("/") + 1
        val b2: String = logoUrl.substring(nameStart, logoUrl.lastIndexOf(".").let { if (it < nameStart) logoUrl.length else it })
        val filename = StringConcat.join("picture_cruise_logo_img_", b2.lowercase(Locale.getDefault()), ".png")
        val directory = StoragePaths.of(primary as Context).imageDir()
        // The target file name comes from the URL, so different URLs with the same last segment,
        // compared case-insensitively, share one cached file.
        ImageLoader.loadFromUrl(filename, logoUrl, directory, imageViewWithCallBack)
        return false
      }
    }
    val spinner = cruiseHolder.photoSlider
    spinner.setVisible(View.GONE)
    val textColor = Colors.getColor(cruiseHolder.itemView.context, R.color.darkGreyColor)
    val backgroundColor = Color.WHITE
    cruiseHolder.applyTheme(textColor, backgroundColor, false)
    return false
  }

  /**
   * Kind 12 handles some alert types right away and returns false, returns false while the dialog
   * is being edited, and returns true for any other type, including train and flight, which
   * doInBackground looks up. Kinds 28 and others return true only when connected, location is on,
   * a map centre exists and any reminder time lies in the future.
   */
  override fun canExecute(): Boolean {
    when (kind) {
      12 -> {
        val fr = primary as DialogHolder
        val holder = (secondary as GuideViewHolder)
        val guideAlert = holder.alert
        val guideViewHolderFr = fr.dialog
        if (!(guideViewHolderFr.editing)) {
          var eventData = ""
          if (!AppUtils.isBlank("") && "" == guideAlert.type) {
            val alsalorData = guideAlert.toAlsalorData() ?: return false
            AlsalorDialogFragment.showAlsalor(alsalorData, guideViewHolderFr.childFragmentManager)
          }
          else if ("flight_online_checkin" == guideAlert.type) {
            // optInt gives 0 for a missing voyage_id or transport_id, and the check-in task is
            // queued only when the fragment still has an activity.
            val data: JSONObject? = guideAlert.getJSONData()
            if (data != null) {
              val voyageId = data.optInt("voyage_id")
              val transport_id = data.optInt("transport_id")
              val activity = guideViewHolderFr.activity as BaseActivity?
              if (activity != null) {
                AppExecutors.runDisk(FlightCheckInTask(transport_id, activity, voyageId, 2))
              }
            }
            return false
          }
          else if ("risk_alert" == guideAlert.type) {
            val data: JSONObject? = guideAlert.getJSONData()
            if (data != null) {
              RiskAlertDialog.showRiskAlert(data.toString(), guideViewHolderFr.childFragmentManager, guideViewHolderFr.context)
            }
            return false
          }
          else if ("voyage" == guideAlert.type) {
            val travelId = guideAlert.getTravelId()
            GuideUtilsKt.openTravel(travelId, guideViewHolderFr.activity, TravelRole.ROLE_TRAVELER)
            return false
          }
          else if ("agent_chat" == guideAlert.type) {
            // The thread id must contain _group_: "abc_group_42" gives 42, while "abc_group_"
            // splits to "abc" and an empty string, the empty last part is dropped, and the method
            // returns false.
            val s: List<String> = guideAlert.getThreadId().split("_group_").dropLastWhile { it.isEmpty() }
            if (s.size < 2) {
              return false
            }
            val id = AppUtils.asInt(s[1])
            ChatDialogFragment.showChatDialog(id, guideViewHolderFr.activity is TripActivity, guideAlert.getTravelId(), guideViewHolderFr.childFragmentManager)
            return false
          }
          else if ("contextual_notification" == guideAlert.type) {
            val notificationData = guideAlert.getJSONNotificationData()
            if (notificationData != null) {
              val bundle = Intent()
              try {
                val data = guideAlert.getJSONData()
                if (data != null) {
                  eventData = data.getString("alert")
                }
              } catch (e: JSONException) {
                // exception case is keeping eventData = ""
              }
              bundle.putExtra("BCD_2", eventData)
              TravelUtils.openNotification(bundle, notificationData, guideViewHolderFr.activity)
            }
            return false
          }
          else if ("default" == guideAlert.type) {
            // A blank URL does nothing, but the method still returns false, so no background work
            // starts.
            val url = guideAlert.getDataUrl()
            if (!AppUtils.isBlank(url)) {
              GuideUtilsKt.openUrl(guideViewHolderFr.activity, url, true, false, false)
            }
            return false
          }
          return true
        }
        return false
      }
      28 -> {
        val fr = secondary as CruiseRouteMapDialog
        // Without a connection a no-connection alert is shown and the method falls through to
        // return false.
        if (!network.NetworkUtils.isConnected(fr.context)) {
          alerts.Alerts.showNoConnection(R.string.You_are_not_connected_to_the_Internet, fr.activity)
        }
        else {
          if (!app.device.DeviceChecks.isLocationEnabled(fr.context)) {
            TravelUtilsHelper.requestLocation(fr)
          }
          else {
            // The map centre is stored in primary for doInBackground and onPostExecute; if the map
            // fragment is missing, primary becomes null and the method returns false.
            val lordaDexFr =
              fr.childFragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP") as PoiFragment<*, *>?
            primary = lordaDexFr?.getCenterPoint()
            if (primary != null) {
              // The time is checked only when the reminder switch is on; with it off any time, or
              // none, is accepted.
              if (fr.sendReminderSwitch.isChecked) {
                if (fr.reminderTime == null ||
                  fr.reminderTime!!.isBefore(OffsetDateTime.now())) {
                  TravelUtilsHelper.showMessage(
                    fr.feedbackMessageLayout,
                    R.string.Please_specify_a_time_in_the_future
                  )
                  return false
                }
              }
              return true
            }
          }
        }
        return false
      }
      else -> {
        val fr = secondary as LocateTravelerDialog
        if (!network.NetworkUtils.isConnected(fr.context)) {
          alerts.Alerts.showNoConnection(R.string.You_are_not_connected_to_the_Internet, fr.activity)
        }
        else {
          if (!app.device.DeviceChecks.isLocationEnabled(fr.context)) {
            TravelUtilsHelper.requestLocation(fr)
          }
          else {
            val locateTravelerFr =
              fr.childFragmentManager.findFragmentByTag("CURRENT_FRAGMENT_MAP") as PoiFragment<*, *>?
            primary = locateTravelerFr?.getCenterPoint()
            if (primary != null) {
              if (fr.reminderSwitch.isChecked) {
                // As in kind 28, the time is compared with the current instant.
                if (fr.reminderTime == null ||
                  fr.reminderTime!!.isBefore(OffsetDateTime.now())) {
                  TravelUtilsHelper.showMessage(
                    fr.feedbackView,
                    R.string.Please_specify_a_time_in_the_future
                  )
                  return false
                }
              }
              return true
            }
          }
        }
        return false
      }
    }
  }

  /**
   * Registration and removal lock the same HashMap, so a replacement in l and a removal in p for
   * one observer cannot overlap.
   */
  override fun l(executor: Executor, observer: i1_2) {
    synchronized(secondary as HashMap<Any, Any>) {
      val hashMap = secondary as HashMap<Any, Any>
      // Registering an observer again replaces its earlier adapter; the old adapter has its a flag
      // set to false before the new one is stored.
      val previous = hashMap.get(observer) as c1_2?
      previous?.a?.set(false)
      val adapter = c1_2(executor, observer as a_2)
      hashMap.put(observer, adapter)
      // Both the old and the new adapter are passed to a task posted on the main thread executor,
      // outside this lock's order.
      executors.ExecutorSource.mainThread().execute(TaskRunnable(this, previous, adapter, 2))
    }
  }

  /**
   * Returns primary unchanged if putValue was never called. Otherwise entries from primary are
   * added to the pending map only where the key is missing, so values set by putValue win. The
   * merge becomes the new primary and secondary is cleared, so later putValue calls start over on
   * top of it.
   */
  fun build(): KeyedValues {
    return if (secondary as IdentityHashMap<Any?, Any?>? == null) {
      primary as KeyedValues
    }
    else {
      val b1 = primary as KeyedValues
      val entrySetIterator = b1.data.entries.iterator()
      val identityHasMap = (secondary) as IdentityHashMap<Any?, Any?>
      while (entrySetIterator.hasNext()) {
        val obj = entrySetIterator.next()
        // Keys are compared by reference, so an equal but distinct key object from primary is
        // added as a separate entry.
        if (!identityHasMap.containsKey(obj.key)) {
          identityHasMap.put(obj.key as ValueKey, obj.value)
        }
      }
      primary = KeyedValues(identityHasMap)
      secondary = null
      primary as KeyedValues
    }
  }

  /**
   * Loads the extension constructor under the flag's lock each call until a missing class sets the
   * flag; after that every call returns null without trying again. Other load errors become
   * RuntimeException, and errors from creating the instance become IllegalStateException.
   */
  fun createExtractor(vararg args: Any?): Entity? {
    val obj: Constructor<*>? = synchronized(secondary as AtomicBoolean) {
      if (!(secondary as AtomicBoolean).get()) {
        try {
          (primary as CallbackAdapter).loadConstructor()
        }
        catch (extractorClassNotFound: ClassNotFoundException) {
          // Once the extension class is missing, never attempt to load it again.
          (secondary as AtomicBoolean).set(true)
          null
        } catch (e2: Exception) {
          throw RuntimeException("Error instantiating extension", e2)
        }
      }
      else {
        null
      }
    }
    if (obj == null) {
      return null
    }
    try {
      return obj.newInstance(*args) as Entity
    } catch (e3: Exception) {
      throw IllegalStateException("Unexpected error creating extractor", e3)
    }
  }

  /**
   * Removing an unknown observer does nothing; a known one has its adapter flagged false and
   * passed to a main-thread task.
   */
  override fun p(observer: i1_2) {
    synchronized(secondary as HashMap<Any, Any>) {
      val hashMap: HashMap<Any, Any> = secondary as HashMap<Any, Any>
      val adapter = hashMap.remove(observer) as c1_2?
      adapter?.let {
        adapter.a.set(false)
        executors.ExecutorSource.mainThread().execute(
          b1_2(this, adapter, 0))
      }
    }
  }

  /**
   * Returns whatever the DAO gives for the key, so the result may be null.
   */
  fun getLongValue(key: String): Long? {
    return (primary as WorkDatabase).preferenceDao().getLongValue(key)
  }

  fun insertPreference(preference: Preference) {
    (primary as WorkDatabase).preferenceDao().insertPreference(preference)
  }

  /**
   * For kind 7 each filter adds its primary text, a newline, its secondary text and a blank line:
   * two filters A/a and B/b give "A\na\n\nB\nb\n\n". An empty list gives "".
   */
  override fun toString(): String {
    when(kind) {
      7 -> {
        val filters = primary as ArrayList<*>
        val size = filters.size
        var s = ""
        var index = 0
        while (index < size) {
          val filter = filters.get(index) as SearchFilter
          index++
          s = StringConcat.appendAll(MiscUtils.builder(s).append(filter.primaryText).append("\n"),
            filter.secondaryText, "\n\n")
        }
        return s
      }
      else -> return super.toString()
    }
  }

  /**
   * Runs between canExecute and onPostExecute. Kind 12 returns voyage JSON only for train or
   * flight alerts and null otherwise. The other kinds write the stored map centre and an
   * expiration time to the main voyage row and return the success flag and the status value.
   */
  override fun doInBackground(): Any? {
    when(kind) {
      12 -> {
        val fr = primary as DialogHolder
        val alert = (secondary as GuideViewHolder).alert
        return when {
          "train" == alert.type || "flight" == alert.type -> {
            val transportId = alert.getTransportId()
            val travelId = alert.getTravelId()
            GuideHelpers.fetchVoyageJson(transportId, fr.dialog.activity, travelId)
          }
          else -> null
        }
      }
      28 -> {
        val fr = secondary as CruiseRouteMapDialog
        val tripDatabase = TripDatabase.getInstance(fr.context)
        val geoPoint = primary as GeoPoint?
        val isValid = geoPoint != null && geoPoint.isValid()
        if (isValid) {
          val values = ContentValues()
          values.put("ZUSERSHIPSTOPLON", geoPoint!!.longitude)
          values.put("ZUSERSHIPSTOPLAT", geoPoint.latitude)
          var expirationDate: Long? = null
          try {
            // The query picks the main trip's destination whose start time is nearest to now and
            // lies between now and the end of the hour window appended below.
            val builder = StringBuilder(" select  ZTI_DESTINATION.ZSTARTDATE as ZTIDES_ZSTARTDATE , abs(strftime('%s',datetime('now' ))) as NOW_TIME  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZTI_RELATION ON  ZTI_RELATION.zvoyageid=zvoyage.zidmtrip  AND ZTI_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID  left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 and ZTI_DESTINATION.zstartdate >=NOW_TIME and ZTI_DESTINATION.zstartdate <=abs(strftime('%s',datetime('now' ,'+")
            val time = LocalDateTime.now()
            // The window is the whole hours until the next day starts: at 22:30 this is 1, and
            // after 23:00 it is 0, which is raised to 24.
            val toHours = TimeUtils.between(time, TimeUtils.nextDayStart(time)).toHours()
            val cursor = tripDatabase.rawQuery(
              builder.append(if (toHours < 1L) 24L else toHours).append(" hours'))) ")
                .append(TripHelpers.mainTripFilter())
                .append(" order by  abs(NOW_TIME- strftime('%s', datetime(ZTI_DESTINATION.zstartdate ,'unixepoch') )) asc  limit 1 ")
                .toString(), null
            )
            var found: Long? = null
            cursor?.use { c ->
              if (c.moveToFirst()) {
                val rideStartDate = com.bumptech.glide.d_2.getLong("ZTIDES_ZSTARTDATE", c)
                // A start date below 1 is treated as missing and the expiration becomes the last
                // moment of today in UTC.
                found = if (rideStartDate < 1L) {
                  TimeUtils.toEpochSeconds(
                    OffsetDateTime.now()
                      .atZoneSameInstant(ZoneId.of("UTC"))
                      .with(LocalTime.MAX)
                  )
                } else {
                  TimeUtils.toEpochSeconds(
                    AppHelper.toUtcDateTime(rideStartDate)
                      .atZoneSameInstant(ZoneId.of("UTC"))
                  )
                }
              }
            }
            // Any query or parse error is swallowed and leaves expirationDate null, so the
            // end-of-today fallback below is used.
            expirationDate = found
          } catch (e: Exception) {
          }
          values.put(
            "ZUSERSHIPSTOPEXPIRATION",
            expirationDate ?: TimeUtils.toEpochSeconds(
              OffsetDateTime.now().atZoneSameInstant(ZoneId.of("UTC"))
                .with(LocalTime.MAX)
            )
          )
          // The update touches only ZVOYAGE rows whose id matches a main trip role relation;
          // success means at least one row changed.
          val rowsCount: Int = tripDatabase.update(
            "ZVOYAGE", "ZVOYAGE.zidmtrip=( select " +
                "ZTI_TRIPROLE_RELATION.ZVOYAGEID  FROM  ZTI_TRIPROLE_RELATION  WHERE   " +
                "ZTI_TRIPROLE_RELATION.zismain=1 )", values, null
          )
          return arrayOf<Any?>(rowsCount > 0, TimeUtils.statusOf(tripDatabase))
        }
        return arrayOf<Any?>(false, TimeUtils.statusOf(tripDatabase))
      }
      else -> {
        val fr = secondary as LocateTravelerDialog
        val tripDatabase = TripDatabase.getInstance(fr.context)
        val geoPoint = primary as GeoPoint?
        val reminderTime = fr.reminderTime
        val isValid = geoPoint != null && geoPoint.isValid()
        if (isValid) {
          val values = ContentValues()
          values.put("ZUSERSHIPSTOPLON", geoPoint!!.longitude)
          values.put("ZUSERSHIPSTOPLAT", geoPoint.latitude)
          // Here the expiration is the reminder time from the dialog in UTC seconds, not a
          // looked-up destination start.
          values.put(
            "ZUSERSHIPSTOPEXPIRATION",
            TimeUtils.toEpochSeconds(
              reminderTime!!.atZoneSameInstant(ZoneId.of("UTC"))
            )
          )
          val rowsCount = tripDatabase.update(
            "ZVOYAGE", "ZVOYAGE.zidmtrip=( select " +
                "ZTI_TRIPROLE_RELATION.ZVOYAGEID  FROM  ZTI_TRIPROLE_RELATION  WHERE   " +
                "ZTI_TRIPROLE_RELATION.zismain=1 )", values, null
          )
          return arrayOf<Any?>(rowsCount > 0, TimeUtils.statusOf(tripDatabase))
        }
        return arrayOf<Any?>(false, TimeUtils.statusOf(tripDatabase))
      }
    }
  }

  /**
   * Volley's BasicNetwork does the request: it repeats it until it succeeds or the retry policy
   * gives up, and answers a 304 from the request's cache entry.
   */
  fun performRequest(request: NetRequest<*>): NetResponse {
    return com.android.volley.toolbox.BasicNetwork(primary as HttpStack, secondary as com.android.volley.toolbox.ByteArrayPool).performRequest(request)
  }

  /**
   * Creates the pending map with capacity 1 on first use; a repeated key overwrites its earlier
   * value, and keys match by reference.
   */
  fun putValue(key: ValueKey, t: Any?) {
    if (secondary as IdentityHashMap<ValueKey, Any?>? == null) {
      secondary = IdentityHashMap<ValueKey, Any?>(1)
    }
    (secondary as IdentityHashMap<ValueKey, Any?>).put(key, t)
  }

  /**
   * primary holds track types parallel to secondary's buffers by index: with types [1, 2], type 2
   * returns the second buffer. With duplicate types the first index wins.
   */
  fun trackFor(type: Int): TrackSink {

    var index = 0
    while(index < (primary as IntArray).size) {
      if (type == (primary as IntArray)[index]) {
        return (secondary as Array<SampleBuffer>)[index]
      }
      index++;
    }

    // An unknown type is logged and gets a new discarding sink, so its samples are dropped instead
    // of failing.
    LogUtil.warn("Unmatched track of type: " + type)
    return DiscardingTrackSink()
  }

  companion object {

    /**
     * Parses filter XML into a new kind-7 holder whose list the handler fills; any parser or I/O
     * error returns null instead of a partial result.
     */
    @JvmStatic
    fun parseFilters(stream: InputStream): DispatchHolder? {
      return try {
        val xmlReader = SAXParserFactory.newInstance().newSAXParser().xmlReader
        // Refuse external entities wherever the parser supports switching them off.
        for (feature in arrayOf(
          "http://xml.org/sax/features/external-general-entities",
          "http://xml.org/sax/features/external-parameter-entities"
        )) {
          try {
            xmlReader.setFeature(feature, false)
          } catch (ignored: Exception) {
          }
        }
        val handler = SearchFilterHandler()
        // The handler's three flags start false before parsing begins.
        handler.inItem = false
        handler.inKey = false
        handler.inValue = false
        handler.result = DispatchHolder(7)
        xmlReader.contentHandler = handler
        xmlReader.parse(InputSource(stream))
        handler.result
      } catch (e2: Exception) {
        null
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): DrawableResource {
      // Decodes with a listener that scales to the given width and height; a decoded drawable that
      // is not animated makes the method throw IOException.
      return when (
        val drawable: Drawable = ImageDecoder.decodeDrawable(
          source,
          DecodeSizeListener(width, height, options)
        )
      ){
        is AnimatedImageDrawable -> DrawableResource(drawable, 2)
        else -> throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
      }
    }
  }
}
