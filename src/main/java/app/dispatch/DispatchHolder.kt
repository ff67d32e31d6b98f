package app.dispatch

import app.notification.dialog.DialogHolder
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
import datasource.DataSourceInputStream
import app.helpers.AppHelper
import dbquery.BoundQuery
import decoding.DecodeSizeListener
import drawable.DrawableResource
import app.graphics.TripQueries
import extract.DiscardingTrackSink
import extract.Entity
import extract.InputReader
import extract.SearchResult
import extract.TimestampLocator
import extract.TrackSink
import filterxml.SearchFilterHandler
import geo.GeoPoint
import guide.list.GuideViewHolder
import app.util.GuideHelpers
import app.guide.utils.GuideUtilsKt
import app.guide.utils.StoragePaths
import http.HttpStack
import loading.CallbackAdapter
import loading.ContentParser
import app.reminder.LocateTravelerDialog
import app.login.LoginListener
import manifest.ManifestGroup
import manifest.ManifestPeriod
import manifest.ManifestReader
import manifest.ManifestTrack
import manifest.StreamManifest
import media.VideoSize
import mpeg.PackHeaderReader
import navigation.ActivityNavigator
import net.AuthFailure
import net.CacheEntry
import net.ClientFailure
import net.ConnectionFailure
import net.NetLog
import net.NetRequest
import net.NetResponse
import net.NetworkFailure
import net.RequestFailure
import net.ServerFailure
import net.TimeoutFailure
import app.itinerary.action.ObjectHolder
import options.DecodeOptions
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
import source.SampleBuffer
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

/**
 * The behaviour is chosen by `kind`. Each method casts `primary` and `secondary` to the types its
 * matching constructor stored, so calling a method on a holder built for another kind throws
 * ClassCastException.
 */
class DispatchHolder : ContentParser, j1_2, ItemCallbacks, SqlQuery, LoginListener, DataSourceFactory, ImageCallback, TimestampLocator {

  @JvmField
  var kind: Int = 0
  @JvmField
  var primary: Any? = null
  @JvmField
  var secondary: Any? = null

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
   * The argument order is reversed from the two-object constructor: the first object goes to
   * `secondary`, the second to `primary`.
   */
  constructor(o1: Any?, o2: Any?, z: Boolean, i: Int) {
    kind = i
    secondary = o1
    primary = o2
  }

  /**
   * Each toggle gets its own listener. The first is flagged 1 and the second 0, and both share
   * this holder.
   */
  constructor(firstToggle: ToggleButton, secondToggle: ToggleButton) {
    kind = 10
    primary = firstToggle
    secondary = secondToggle
    firstToggle.setOnTouchListener(ToggleTouchListener2(this, null, 1))
    secondToggle.setOnTouchListener(ToggleTouchListener2(this, null, 0))
  }

  /**
   * A query with no arguments, so `bind` passes null arguments through.
   */
  constructor(query: String) : this(query, null) {
    kind = 16
  }

  constructor(query: String, args: Array<Any?>?) {
    kind = 16
    primary = query
    secondary = args
  }

  /**
   * Kind 23 keeps the application context, not the caller's, so the holder cannot pin an activity.
   * Other kinds keep the passive provider name and a LocationManager, which may be null.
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

  constructor(database: WorkDatabase) {
    kind = 0
    primary = database
    secondary = PreferenceWriter(database)
  }

  /**
   * The set compares members by reference, so two equal but distinct objects are both kept.
   */
  constructor(database: WorkDatabase_Impl) {
    kind = 8
    primary = database
    secondary =
      Collections.newSetFromMap<Any>(IdentityHashMap<Any, Boolean>())
  }

  /**
   * Kind 7 holds the filter list filled by `parseFilters`. Kind 9 leaves both fields null.
   * Unlisted kinds get the observer map used by `l` and `p`.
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

  constructor(link: DeepLink) {
    kind = 18
    primary = link.primaryIds as IntArray
    // The cast runs even though only the arrays are kept, so a link whose source is not a Place
    // fails here.
    val unusedLocation = (link.source as Place).location
    secondary = link.secondaryIds as IntArray
  }

  constructor(adjuster: TimeAdjuster) {
    kind = 25
    primary = adjuster
    secondary = ByteReader()
  }

  constructor(stack: HttpStack) {
    kind = 5
    primary = stack
    secondary = com.android.volley.toolbox.a_2()
  }

  constructor(values: KeyedValues) {
    kind = 26
    primary = values
  }

  /**
   * The list is copied, so later changes to the caller's list do not reach this holder.
   */
  constructor(list: ImmutableList, types: IntArray) {
    kind = 22
    primary = ImmutableCollections.copy(list)
    secondary = types
  }

  constructor(loader: CallbackAdapter) {
    kind = 15
    primary = loader
    secondary = AtomicBoolean(false)
  }

  /**
   * An empty range with start equal to end is accepted. Only start greater than end is rejected.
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
   * The result is acted on only while the dialog is still shown. Kinds 28 and the default expect a
   * two-element array: a success flag, then the reminder id.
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
          GuideHelpers.showTransportDetails(
            json.toString(), json.optString("transport_type"), alert.getTransportId(),
            guideViewHolderFr.childFragmentManager, guideViewHolderFr.context
          )
        }
      }
      28 -> {
        val arrayOfAny = t as Array<Any?>?
        val cruiseRouteMapDialog = secondary as CruiseRouteMapDialog
        if (!GuideUtilsKt.isGone(cruiseRouteMapDialog) && arrayOfAny != null && arrayOfAny.size == 2) {
          if (AppUtils.asBoolean(arrayOfAny[0])) {
            if (cruiseRouteMapDialog.sendReminderSwitch.isChecked) {
              val reminderIdNum = AppUtils.asInt(arrayOfAny[1])
              val time = cruiseRouteMapDialog.reminderTime
              val geoPoint = primary as GeoPoint
              val context = cruiseRouteMapDialog.activity
              try {
                // Any earlier alarm for this id is cancelled before a new one is built, so a
                // reminder is never scheduled twice.
                CruiseBroadcastReceiver.cancelCruiseReminder(reminderIdNum, context)
                val boardCastReceiver_intent: Intent = CruiseBroadcastReceiver.createCruiseIntent(reminderIdNum, context)
                boardCastReceiver_intent.putExtra("BCD_51", geoPoint.toExtraValue())
                // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new extras.
                val reminderRemindMeIntent = PendingIntent.getBroadcast(
                  context!!, 122, boardCastReceiver_intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                // Epoch seconds. The alarm call multiplies by 1000 for milliseconds, so 90 s
                // becomes 90,000 ms.
                val timeestamp = TimeUtils.toEpochSeconds(time!!.atZoneSameInstant(ZoneId.of("UTC")))
                UserPrefs.get(context).putLong(timeestamp, "key.SAVE_TIME_" + reminderIdNum)
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                am?.cancel(reminderRemindMeIntent)
                // Any failure while scheduling is swallowed, and the dialog is still dismissed
                // below.
                AppUtils.scheduleExactAlarm(AlarmManager.RTC_WAKEUP, timeestamp * 1000L, reminderRemindMeIntent, context)
              } catch (e: Exception) {
              }
            } else {
              CruiseBroadcastReceiver.cancelCruiseReminder(AppUtils.asInt(arrayOfAny[1]), cruiseRouteMapDialog.context)
            }
            ActivityNavigator.dismiss(cruiseRouteMapDialog.closeTarget, cruiseRouteMapDialog)
          } else {
            TravelUtilsHelper.showMessage(cruiseRouteMapDialog.feedbackMessageLayout, R.string.An_error_has_occured__please_try_later)
          }
        }
      }
      else -> {
        val arrayOfAny = t as Array<Any?>?
        val locateTravelerDialog = secondary as LocateTravelerDialog
        if (!GuideUtilsKt.isGone(locateTravelerDialog) && arrayOfAny != null && arrayOfAny.size == 2) {
          if (AppUtils.asBoolean(arrayOfAny[0])) {
            if (locateTravelerDialog.reminderSwitch.isChecked) {
              val reminderIdNum = AppUtils.asInt(arrayOfAny[1])
              val time = locateTravelerDialog.reminderTime
              val geoPoint = primary as GeoPoint
              val context = locateTravelerDialog.activity
              try {
                CruiseBroadcastReceiver.cancelLocateReminder(reminderIdNum, context)
                val boardCastReceiver_intent: Intent = CruiseBroadcastReceiver.createLocateIntent(reminderIdNum, context)
                boardCastReceiver_intent.putExtra("BCD_51", geoPoint.toExtraValue())
                val reminderRemindMeIntent = PendingIntent.getBroadcast(
                  context!!, 122, boardCastReceiver_intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
                val timestamp = AppHelper.toEpochSeconds(time!!)
                UserPrefs.get(context).putLong(timestamp, "key.SAVE_TIME_" + reminderIdNum)
                // The locate reminder stores the same time under a second key as well.
                UserPrefs.get(context).putLong(timestamp, "key.SAVE_TIME_T_TIME_" + reminderIdNum)
                val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                am?.cancel(reminderRemindMeIntent)
                AppUtils.scheduleExactAlarm(AlarmManager.RTC_WAKEUP, timestamp * 1000L, reminderRemindMeIntent, context)
              } catch (e: Exception) {
              }
            } else {
              CruiseBroadcastReceiver.cancelLocateReminder(AppUtils.asInt(arrayOfAny[1]), locateTravelerDialog.context)
            }
            ActivityNavigator.dismiss(locateTravelerDialog.closeTarget, locateTravelerDialog)
          } else {
            TravelUtilsHelper.showMessage(locateTravelerDialog.feedbackView, R.string.An_error_has_occured__please_try_later)
          }
        }
      }
    }
    return false
  }

  override fun onCancelled() {
  }

  override fun onImageLoaded() {
    val cruiseHolder: CruiseHolder = secondary as CruiseHolder
    cruiseHolder.photoSlider.setVisible(View.VISIBLE)
    cruiseHolder.logoView.visibility = View.GONE
    val whiteColor = Color.WHITE
    // The colour is #AARRGGBB, so alpha 0x40 gives roughly 25% opaque black behind white text.
    cruiseHolder.applyTheme(whiteColor, Color.parseColor("#40000000"), true)
  }

  /**
   * Only a kind 23 holder has a Context in `primary` and an `s_2` in `secondary`.
   */
  override fun createDataSource(): DataSource = CompositeDataSource(primary as Context, (secondary as s_2).a())

  @Throws(IOException::class)
  override fun parse(uri: Uri, i: DataSourceInputStream): Any {
    val manifest = (primary as ManifestReader).read(uri, i) as StreamManifest
    // A null or empty list returns the manifest unchanged.
    val videoSizes = secondary as List<VideoSize>?
    if (videoSizes != null && !videoSizes.isEmpty()) {
      // Keep only the requested tracks; periods without any are dropped and later start times shift back.
      val keys = LinkedList<VideoSize>(videoSizes)
      // The loop relies on the sorted order keeping keys of one period together, and within it
      // keys of one group together.
      Collections.sort(keys)
      // A sentinel whose period never matches ends the last kept period without an empty-queue
      // check. Because it is re-queued, `peek` never runs dry either.
      keys.add(VideoSize(-1, -1, -1))
      val periods = ArrayList<ManifestPeriod>()
      var removedDuration = 0L
      var periodIndex = 0
      while (periodIndex < manifest.periods.size) {
        if (keys.peek().periodIndex == periodIndex) {
          val period = manifest.getPeriod(periodIndex)
          val groups = period.groups
          var key = keys.poll()
          val keyPeriod = key.periodIndex
          val keptGroups = ArrayList<ManifestGroup>()
          while (true) {
            val groupIndex = key.groupIndex
            val group = groups.get(groupIndex) as ManifestGroup
            val tracks = group.tracks
            val keptTracks = ArrayList<ManifestTrack>()
            do {
              // A duplicated key adds the same track twice.
              keptTracks.add(tracks.get(key.streamIndex) as ManifestTrack)
              key = keys.poll()
            } while (key.periodIndex == keyPeriod && key.groupIndex == groupIndex)
            keptGroups.add(ManifestGroup(group.id, group.type, keptTracks, group.descriptors, group.essentials, group.supplementals))
            if (key.periodIndex != keyPeriod) {
              // The key belongs to a later period, or is the sentinel, so it goes back to be
              // matched there.
              keys.addFirst(key)
              // Start times shift back by the duration of every dropped period before this one.
              // With periods of 10 s, 20 s and 30 s and only the third kept, it starts at 30,000 −
              // 30,000 = 0 ms.
              periods.add(ManifestPeriod(period.id, period.startMs - removedDuration, keptGroups, period.events))
              break
            }
          }
        } else {
          val periodDuration = manifest.getPeriodDuration(periodIndex)
          // A duration equal to this marker value is not subtracted.
          if (periodDuration != -9223372036854775807L) {
            removedDuration += periodDuration
          }
        }
        periodIndex++
      }
      val duration = manifest.duration
      // The total duration shrinks by the same amount unless it holds the marker value.
      val newDuration = if (duration != -9223372036854775807L) duration - removedDuration else -9223372036854775807L
      return StreamManifest(
        manifest.startTime, newDuration, manifest.bufferTime, manifest.dynamic, manifest.updatePeriod,
        manifest.shiftDepth, manifest.presentationDelay, manifest.publishTime, manifest.programInfo,
        manifest.timing, manifest.serviceInfo, manifest.location, periods
      )
    }
    return manifest
  }

  override fun bind(program: SqlProgram) {
    CursorQuery.bindAll(program, secondary as Array<Any?>?)
  }

  override fun searchForTimestamp(input: InputReader, targetTimestamp: Long): SearchResult {
    val position = input.position
    // The scan reads at most 20,000 bytes. With 5,000 bytes left in the input, the window is
    // 5,000.
    val searchLimit = Math.min(20000L, input.length - position).toInt()
    val buffer = secondary as ByteReader
    buffer.reset(searchLimit)
    input.peekFully(0, searchLimit, buffer.data)
    var tsHeaderOffset = -1
    var tsRawTimestamp = -1
    var tsTimeUs = -9223372036854775807L

    // Walk the pack headers and look for the one whose clock reference is closest to the target.
    while (buffer.bytesLeft() >= 4) {
      val startOfPacket = ByteScan.readIntAt(buffer.position, buffer.data)
      // 442 is 0x000001BA, the pack start code. Anything else moves on one byte at a time until a
      // pack header is found.
      if (startOfPacket != 442) {
        buffer.skipBytes(1)
        continue
      }
      buffer.skipBytes(4)
      val valueFromStream = PackHeaderReader.readScr(buffer)
      if (valueFromStream != -9223372036854775807L) {
        val timeUs = (primary as TimeAdjuster).adjustTsTimestamp(valueFromStream)
        // When the first clock found is already past the target, the result carries that time so
        // the caller can narrow the search. Otherwise it points back at the previous pack.
        if (timeUs > targetTimestamp) {
          if (tsTimeUs == -9223372036854775807L) {
            return SearchResult(-1, timeUs, position)
          }
          return SearchResult(0, -9223372036854775807L, position + tsRawTimestamp)
        }
        // A clock within 100,000 µs (100 ms) below the target is close enough to seek to directly.
        if (timeUs + 100000L > targetTimestamp) {
          val packStart = position + buffer.position
          return SearchResult(0, -9223372036854775807L, packStart)
        }
        tsRawTimestamp = buffer.position
        tsTimeUs = timeUs
      }
      val limit = buffer.limit()
      // The do-while(false) exists so each `break` jumps straight to recording the position. A
      // truncated structure sets the position to the limit, which also ends the outer loop.
      do {
        if (buffer.bytesLeft() < 10) {
          buffer.setPosition(limit)
        } else {
          buffer.skipBytes(9)
          // Only the low three bits give the stuffing length, so 0 to 7 bytes are skipped.
          val stuffingLength = buffer.readUnsignedByte() and 7
          if (buffer.bytesLeft() < stuffingLength) {
            buffer.setPosition(limit)
          } else {
            buffer.skipBytes(stuffingLength)
            if (buffer.bytesLeft() >= 4) {
              val headerCode = ByteScan.readIntAt(buffer.position, buffer.data)
              if (headerCode == 443) {
                buffer.skipBytes(4)
                val lengthOfSystemHeader = buffer.readUnsignedShort()
                if (buffer.bytesLeft() < lengthOfSystemHeader) {
                  buffer.setPosition(limit)
                  break
                }
                buffer.skipBytes(lengthOfSystemHeader)
              }
              while (buffer.bytesLeft() >= 4) {
                val startCode = ByteScan.readIntAt(buffer.position, buffer.data)
                // The scan stops at the next pack header (442), the end code (441), or any word
                // whose top three bytes are not 00 00 01.
                if (startCode == 442 || startCode == 441 || startCode ushr 8 != 1) {
                  break
                }
                buffer.skipBytes(4)
                if (buffer.bytesLeft() < 2) {
                  buffer.setPosition(limit)
                  break
                }
                val pesPacketLength = buffer.readUnsignedShort()
                // The packet length is clamped to the window, so a packet running past the read
                // bytes ends the scan.
                buffer.setPosition(Math.min(buffer.limit(), buffer.position + pesPacketLength))
              }
            } else {
              buffer.setPosition(limit)
            }
          }
        }
      } while (false)
      tsHeaderOffset = buffer.position
    }
    // Every clock in the window was before the target. The result gives the last time and the
    // position after the last pack, so the search continues forward.
    if (tsTimeUs != -9223372036854775807L) {
      return SearchResult(-2, tsTimeUs, position + tsHeaderOffset)
    }
    return SearchResult.NO_RESULT
  }

  override fun onLoginFailed() {
    BranchLoginFragment.resetLogin(secondary as BranchLoginFragment)
  }

  override fun getSql(): String = primary as String

  override fun onLoginDataReady() {
    val fragment = secondary as BranchLoginFragment
    fragment.submitButton.setTag(R.string.has_branch_data_key, primary as JSONObject?)
    fragment.submitButton.setLoading(false)
  }

  /**
   * The scratch buffer drops its window after a seek.
   */
  override fun onSeekFinished() {
    val buffer = secondary as ByteReader
    buffer.reset(androidx.media3.common.util.Util.EMPTY_BYTE_ARRAY)
  }

  /**
   * With a status logo URL, the logo is loaded in place of the photos. Otherwise the card falls
   * back to dark grey text on white.
   */
  override fun onImageFailed(): Boolean {
    val cruiseHolder = secondary as CruiseHolder
    cruiseHolder.photoSlider.reset()
    val imageViewWithCallBack = cruiseHolder.logoView
    imageViewWithCallBack.visibility = View.GONE
    val cruise = cruiseHolder.cruiseInfo
    if (cruise != null) {
      val flightStatus = cruise.status
      if (flightStatus != null && !AppUtils.isBlank(flightStatus.logoUrl)) {
        val logoUrl = cruiseHolder.cruiseInfo.status.logoUrl
        // The URL needs a '.' after its last '/'. For ".../img/Blue.png" the file is
        // "picture_cruise_logo_img_blue.png".
        val b2: String = logoUrl.substring(logoUrl.lastIndexOf("/") + 1, logoUrl.lastIndexOf("."))
        val filename = StringConcat.join("picture_cruise_logo_img_", b2.lowercase(Locale.getDefault()), ".png")
        val directory = StoragePaths.of(primary as Context).imageDir()
        ImageLoader.load(filename, logoUrl, directory, imageViewWithCallBack)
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
   * Returning true lets the background step run. False stops it, after any direct action below has
   * been taken.
   */
  override fun canExecute(): Boolean {
    when (kind) {
      12 -> {
        val fr = primary as DialogHolder
        val holder = (secondary as GuideViewHolder)
        val guideAlert = holder.alert
        val guideViewHolderFr = fr.dialog
        // A busy dialog ignores the tap entirely.
        if (!(guideViewHolderFr.isBusy)) {
          var eventData = ""
          if (!AppUtils.isBlank("") && "" == guideAlert.type) {
            val alsalorData = guideAlert.toAlsalorData() ?: return false
            AlsalorDialogFragment.open(alsalorData, guideViewHolderFr.h0())
          }
          else if ("flight_online_checkin" == guideAlert.type) {
            val data: JSONObject? = guideAlert.getJSONData()
            if (data != null) {
              val voyageId = data.optInt("voyage_id")
              val transport_id = data.optInt("transport_id")
              GuideHelpers.openOnlineCheckin(voyageId, guideViewHolderFr.activity as BaseActivity?, transport_id)
            }
            return false
          }
          else if ("risk_alert" == guideAlert.type) {
            val data: JSONObject? = guideAlert.getJSONData()
            if (data != null) {
              RiskAlertDialog.open(data.toString(), guideViewHolderFr.h0(), guideViewHolderFr.context)
            }
            return false
          }
          else if ("voyage" == guideAlert.type) {
            val travelId = guideAlert.getTravelId()
            GuideUtilsKt.openTravel(travelId, guideViewHolderFr.activity, TravelRole.ROLE_TRAVELER)
            return false
          }
          else if ("agent_chat" == guideAlert.type) {
            // The thread id must contain "_group_". "abc_group_42" opens chat 42, and fewer than
            // two parts does nothing.
            val s: List<String> = guideAlert.getThreadId().split("_group_").dropLastWhile { it.isEmpty() }
            if (s.size < 2) {
              return false
            }
            val id = AppUtils.asInt(s[1])
            ChatDialogFragment.open(id, guideViewHolderFr.activity is TripActivity, guideAlert.getTravelId(), guideViewHolderFr.h0())
            return false
          }
          else if ("contextual_notification" == guideAlert.type) {
            val notificationData = guideAlert.getJSONNotificationData()
            if (notificationData != null) {
              val bundle = Intent()
              try {
                val data = guideAlert.getJSONData()
                if (data != null) {
                  // A missing "alert" key leaves the extra as an empty string.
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
            val url = guideAlert.getDataUrl()
            if (!AppUtils.isBlank(url)) {
              AppUtils.openUrl(url, -1, true, false, false, false, guideViewHolderFr.activity)
            }
            return false
          }
          // Unhandled types, including train and flight, go on to load in the background.
          return true
        }
        return false
      }
      28 -> {
        val fr = secondary as CruiseRouteMapDialog
        if (!network.NetworkUtils.isConnected(fr.context)) {
          ObjectHolder.showOffline(false, fr.contentView, fr)
        }
        else {
          if (!app.device.DeviceChecks.isLocationEnabled(fr.context)) {
            TravelUtilsHelper.requestLocation(fr)
          }
          else {
            val lordaDexFr =
              fr.childFragmentManager.F("CURRENT_FRAGMENT_MAP") as PoiFragment?
            primary = lordaDexFr?.getCenterPoint()
            // The map centre is stored for the background and post steps. No centre means nothing
            // runs.
            if (primary != null) {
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
          ObjectHolder.showOffline(false, fr.contentView, fr)
        }
        else {
          if (!app.device.DeviceChecks.isLocationEnabled(fr.context)) {
            TravelUtilsHelper.requestLocation(fr)
          }
          else {
            val locateTravelerFr =
              fr.childFragmentManager.F("CURRENT_FRAGMENT_MAP") as PoiFragment?
            primary = locateTravelerFr?.getCenterPoint()
            if (primary != null) {
              if (fr.reminderSwitch.isChecked) {
                // Unlike kind 28, "now" keeps the local clock reading but labels it UTC. At 14:00
                // on a +02:00 device, the limit is 14:00Z, two hours after the real instant.
                if (fr.reminderTime == null ||
                  fr.reminderTime!!.isBefore(OffsetDateTime.now().withOffsetSameLocal(ZoneOffset.UTC))) {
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
   * The map is the lock, so registering and removing an observer cannot interleave.
   */
  override fun l(executor: Executor, observer: i1_2) {
    synchronized(secondary as HashMap<Any, Any>) {
      val hashMap = secondary as HashMap<Any, Any>
      // A re-registered observer's old adapter is switched off first, so it delivers no more
      // values.
      val previous = hashMap.get(observer) as c1_2?
      previous?.a?.set(false)
      val adapter = c1_2(executor, observer as a_2)
      hashMap.put(observer, adapter)
      TripQueries.mainExecutor().execute(TaskRunnable(this, previous, adapter, 2))
    }
  }

  /**
   * With no overrides the base is returned as is. Otherwise the merge runs once, and later calls
   * return the merged object.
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
        // Keys set through `putValue` win over the base values. Keys compare by reference.
        if (!identityHasMap.containsKey(obj.key)) {
          identityHasMap.put(obj.key as ValueKey, obj.value)
        }
      }
      primary = KeyedValues(identityHasMap)
      secondary = null
      primary as KeyedValues
    }
  }

  fun createExtractor(vararg args: Any?): Entity? {
    // The flag is also the lock, so only one thread tries to load the constructor at a time.
    val obj: Constructor<*>? = synchronized(secondary as AtomicBoolean) {
      if (!(secondary as AtomicBoolean).get()) {
        try {
          (primary as CallbackAdapter).loadConstructor()
        }
        catch (extractorClassNotFound: ClassNotFoundException) {
          // Once the extension class is missing, never attempt to load it again.
          (secondary as AtomicBoolean).set(true)
          // A missing class sets the flag, so later calls return null at once. Any other load
          // error is rethrown wrapped.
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

  override fun p(observer: i1_2) {
    synchronized(secondary as HashMap<Any, Any>) {
      val hashMap: HashMap<Any, Any> = secondary as HashMap<Any, Any>
      val adapter = hashMap.remove(observer) as c1_2?
      adapter?.let {
        adapter.a.set(false)
        TripQueries.mainExecutor().execute(
          b1_2(this, adapter, 0))
      }
    }
  }

  /**
   * Null is returned both when no row exists and when the stored value is null. The cursor and
   * statement are released either way.
   */
  fun getLongValue(key: String): Long? {
    val statement = BoundQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?")
    statement.bindString(1, key)
    val database = primary as WorkDatabase
    database.b()
    val cursor = TravelUtilsHelper.query(database, statement, false)
    try {
      return when{
        cursor.moveToFirst() && !cursor.isNull(0) -> cursor.getLong(0)
        else -> null
      }
    } finally {
      cursor.close()
      statement.release()
    }
  }

  fun insertPreference(preference: Preference) {
    val database = primary as WorkDatabase
    database.b()
    database.c()
    // `q()` runs only if the insert did not throw. `k()` always runs.
    try {
      (secondary as PreferenceWriter).insert(preference)
      database.q()
    } finally {
      database.k()
    }
  }

  /**
   * Each filter adds "primary\nsecondary\n\n". An empty list gives "".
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

  override fun doInBackground(): Any? {
    when(kind) {
      // Only train and flight alerts load anything. Other types return null, which the post step
      // ignores.
      12 -> {
        val fr = primary as DialogHolder
        val alert = (secondary as GuideViewHolder).alert
        return when {
          "train" == alert.type || "flight" == alert.type -> {
            val transportId = alert.getTransportId()
            val travelId = alert.getTravelId()
            GuideHelpers.loadTransport(transportId, fr.dialog.activity, travelId)
          }
          else -> null
        }
      }
      28 -> {
        val fr = secondary as CruiseRouteMapDialog
        val tripDatabase = TripDatabase.get(fr.context)
        val geoPoint = primary as GeoPoint?
        val isValid = geoPoint != null && geoPoint.isValid()
        if (isValid) {
          val values = ContentValues()
          values.put("ZUSERSHIPSTOPLON", geoPoint!!.longitude)
          values.put("ZUSERSHIPSTOPLAT", geoPoint.latitude)
          var expirationDate: Long? = null
          try {
            val builder = StringBuilder(" select  ZTI_DESTINATION.ZSTARTDATE as ZTIDES_ZSTARTDATE , abs(strftime('%s',datetime('now' ))) as NOW_TIME  FROM  ZTI_TRIPROLE_RELATION  left join ZVOYAGE ON ZVOYAGE.ZIDMTRIP=ZTI_TRIPROLE_RELATION.ZVOYAGEID  left join ZTI_RELATION ON  ZTI_RELATION.zvoyageid=zvoyage.zidmtrip  AND ZTI_RELATION.ZTRIPROLEID=ZTI_TRIPROLE_RELATION.ZTRIPROLEID  left join ZTI_DESTINATION ON ZTI_DESTINATION.ZID = ZTI_RELATION.ZTRIPITEMID  WHERE   ZTI_TRIPROLE_RELATION.zismain=1 and ZTI_DESTINATION.zstartdate >=NOW_TIME and ZTI_DESTINATION.zstartdate <=abs(strftime('%s',datetime('now' ,'+")
            val time = LocalDateTime.now()
            // The window runs to the next midnight in whole hours: 14 at 10:00. Under one hour, as
            // at 23:30, it becomes 24.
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
                val rideStartDate = com.bumptech.glide.d_2.o("ZTIDES_ZSTARTDATE", c)
                // A start time below 1 is treated as unknown, and the expiry becomes the end of
                // today in UTC.
                found = if (rideStartDate < 1L) {
                  TimeUtils.toEpochSeconds(
                    OffsetDateTime.now()
                      .atZoneSameInstant(ZoneId.of("UTC"))
                      .with(LocalTime.MAX)
                  )
                } else {
                  TimeUtils.toEpochSeconds(
                    AppHelper.fromEpochSeconds(rideStartDate)
                      .atZoneSameInstant(ZoneId.of("UTC"))
                  )
                }
              }
            }
            expirationDate = found
          } catch (e: Exception) {
          }
          // If the query fails or finds nothing, the expiry also falls back to the end of today in
          // UTC.
          values.put(
            "ZUSERSHIPSTOPEXPIRATION",
            expirationDate ?: TimeUtils.toEpochSeconds(
              OffsetDateTime.now().atZoneSameInstant(ZoneId.of("UTC"))
                .with(LocalTime.MAX)
            )
          )
          val rowsCount: Int = tripDatabase.update(
            "ZVOYAGE", "ZVOYAGE.zidmtrip=( select " +
                "ZTI_TRIPROLE_RELATION.ZVOYAGEID  FROM  ZTI_TRIPROLE_RELATION  WHERE   " +
                "ZTI_TRIPROLE_RELATION.zismain=1 )", values, null
          )
          // The second element is read back as the reminder id in `onPostExecute`.
          return arrayOf<Any?>(rowsCount > 0, TimeUtils.statusOf(tripDatabase))
        }
        return arrayOf<Any?>(false, TimeUtils.statusOf(tripDatabase))
      }
      else -> {
        val fr = secondary as LocateTravelerDialog
        val tripDatabase = TripDatabase.get(fr.context)
        val geoPoint = primary as GeoPoint?
        val reminderTime = fr.reminderTime
        val isValid = geoPoint != null && geoPoint.isValid()
        if (isValid) {
          val values = ContentValues()
          values.put("ZUSERSHIPSTOPLON", geoPoint!!.longitude)
          values.put("ZUSERSHIPSTOPLAT", geoPoint.latitude)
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
   * The loop repeats the request until it succeeds or a failure is thrown. Every caught path
   * either throws or sets the retry reason.
   */
  fun performRequest(request: NetRequest): NetResponse {
    val elapsedRealtime = SystemClock.elapsedRealtime()
    while (true) {
      var httpResponse: com.android.volley.toolbox.a_2? = null
      var bytes: ByteArray? = null
      lateinit var attemptRemaining: RetryAttempt
      try {
        // A cached entry makes the request conditional, so the server can answer 304 instead of
        // resending the body.
        val response = (primary as HttpStack).execute(request, when (val cache: CacheEntry? = request.getCacheEntry()) {
          null -> Collections.EMPTY_MAP as Map<String, String>
          else -> {
            val additionalRequestHeaders: HashMap<String, String> = HashMap()
            val etag = cache.etag
            if (etag != null) {
              additionalRequestHeaders.put("If-None-Match", etag)
            }
            val lastModified = cache.lastModified
            if (lastModified > 0L) {
              // The US locale keeps day and month names in English, as HTTP dates require.
              val INSTANCE: Locale = Locale.US
              val dateFormat =
                SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", INSTANCE)
              dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
              additionalRequestHeaders.put("If-Modified-Since", dateFormat.format(Date(lastModified)))
            }
            additionalRequestHeaders
          }
        })
        httpResponse = response
        val statusCode = response.a
        val dateResponseHeader = Collections.unmodifiableList(response.b)
        // A 304 builds the response from the cache entry and skips the body.
        if (statusCode == 304) {
          SystemClock.elapsedRealtime()
          return com.bumptech.glide.d_2.q(request, dateResponseHeader)
        }
        val responseContents = response.d as InputStream?
        bytes = when (responseContents) {
          null -> ByteArray(0)
          else -> com.bumptech.glide.d_2.y(responseContents, response.c, secondary as com.android.volley.toolbox.a_2)
        }

        val lifetime = SystemClock.elapsedRealtime() - elapsedRealtime
        // Slow responses over 3 s are logged even when logging is off.
        if (NetLog.enabled || lifetime > 3000L) {
          val size: Any = if (bytes != null) bytes.size else "null"
          NetLog.debug(
            "HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
            request, lifetime, size, statusCode, (request.getRetryPolicy() as BackoffPolicy).retryCount
          )
        }
        // Non-2xx codes are thrown here so the catch below sorts them by status.
        if (statusCode < 200 || statusCode > 299) {
          throw IOException()
        }
        SystemClock.elapsedRealtime()
        return NetResponse(statusCode, bytes, false, dateResponseHeader)
      } catch (e2: IOException) {
        if (e2 is SocketTimeoutException) {
          attemptRemaining = RetryAttempt("socket", TimeoutFailure(), 5)
        } else {
          if (e2 is MalformedURLException) {
            val message = "Bad URL ${request.getUrl()}"
            throw RuntimeException(message, e2)
          }
          val failedResponse = httpResponse
          if (failedResponse != null) {
            val statusCode = failedResponse.a
            NetLog.debug("Unexpected response code %d for %s", statusCode, request.getUrl())
            val body = bytes
            if (body != null) {
              val responseHeaders = Collections.unmodifiableList(failedResponse.b)
              SystemClock.elapsedRealtime()
              val networkResponse = NetResponse(statusCode, body, false, responseHeaders)
              // 401 and 403 are retried as auth failures. Other 4xx codes fail at once. 5xx codes
              // retry only when the request allows it. Any other code fails as a server error.
              if (statusCode != 401 && statusCode != 403) {
                if (statusCode >= 400 && statusCode <= 499) {
                  throw ClientFailure(networkResponse)
                }
                if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                  throw ServerFailure(networkResponse)
                }
                attemptRemaining = RetryAttempt("server", ServerFailure(networkResponse), 5)
              } else {
                attemptRemaining = RetryAttempt("auth", AuthFailure(networkResponse), 5)
              }
            } else {
              // A response with no body read is retried as a network failure.
              attemptRemaining = RetryAttempt("network", NetworkFailure(), 5)
            }
          } else {
            // No response at all is a connection failure, retried only if the request allows it.
            if (!request.shouldRetryConnectionErrors()) {
              throw ConnectionFailure(e2)
            }
            attemptRemaining = RetryAttempt("connection", ConnectionFailure(), 5)
          }
        }
      }

      val markerPrefix = attemptRemaining.reason as String
      val retryPolicy = request.getRetryPolicy()
      val oldTimeout = request.getTimeoutMs()
      try {
        val error = attemptRemaining.error as RequestFailure
        val policy = retryPolicy as BackoffPolicy
        val retryCount = ++policy.retryCount
        val currentTimeout = policy.timeoutMs
        // The timeout grows by the multiplier, truncated: 2,500 ms with multiplier 1.0 becomes
        // 5,000 ms.
        policy.timeoutMs = currentTimeout + (currentTimeout * policy.multiplier).toInt()
        // Once the count passes the maximum, the stored failure is thrown with a give-up marker.
        // The marker records the timeout used for the attempt.
        if (retryCount > policy.maxRetries) {
          throw error
        }
      } catch (failure: RequestFailure) {
        request.addMarker("$markerPrefix-timeout-giveup [timeout=$oldTimeout]")
        throw failure
      }
      request.addMarker("$markerPrefix-retry [timeout=$oldTimeout]")
    }
  }

  /**
   * The override map is created on first use. A second put for the same key replaces the value.
   */
  fun putValue(key: ValueKey, t: Any?) {
    if (secondary as IdentityHashMap<ValueKey, Any?>? == null) {
      secondary = IdentityHashMap<ValueKey, Any?>(1)
    }
    (secondary as IdentityHashMap<ValueKey, Any?>).put(key, t)
  }

  /**
   * Types and sinks are parallel arrays, and the first match wins. An unmatched type gets a sink
   * that drops its samples instead of failing.
   */
  fun trackFor(type: Int): TrackSink {

    var index = 0
    while(index < (primary as IntArray).size) {
      if (type == (primary as IntArray)[index]) {
        return (secondary as Array<SampleBuffer>)[index]
      }
      index++;
    }

    LogUtil.warn("Unmatched track of type: " + type)
    return DiscardingTrackSink()
  }

  companion object {

    /**
     * Any parse failure yields null, never a partial filter list.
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
          // A parser that does not support a feature keeps its default, and parsing goes ahead.
          try {
            xmlReader.setFeature(feature, false)
          } catch (ignored: Exception) {
          }
        }
        val handler = SearchFilterHandler()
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

    /**
     * Only an animated drawable is accepted. A still image fails with IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): DrawableResource {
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
