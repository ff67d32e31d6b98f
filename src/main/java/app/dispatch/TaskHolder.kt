/*
 * Holds three untyped slots (primary, secondary and extra) plus a kind tag, and each constructor
 * fills them for one role. The roles include a preferences store with optional encryption, a
 * subtitle cue timeline, a transport-stream section reader, an object pool, a rewindable
 * image-header reader, a drawable transcoder, a document-delete job, a group header and camera
 * surface linking. Each interface method casts the slots to the types its own role's constructor
 * stored, so a holder must only be used through the methods that match how it was built. Some
 * methods also switch on kind to choose between roles that share an interface. The preferences
 * methods stage and apply their writes through one editor, created on first use and kept in extra.
 */
package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Size
import android.view.Choreographer
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.o1
import androidx.camera.core.impl.a0_2
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.z0_2
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.media3.common.audio.AudioProcessor as AudioStage
import audio.ResultDispatch
import androidx.media3.common.audio.SonicAudioProcessor as SpeedPitchProcessor
import audiosink.AudioOutput
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor as SilenceTrimmer
import audiosink.StreamCallback
import binding.AppSession
import binding.Bindings
import bitmappool.BitmapCache
import bitmaps.BitmapHolder
import bitmaps.BufferedStream
import bitmaps.ImageSource
import callbacks.CallbackAdapter
import checks.ArgChecks
import com.bumptech.glide.load.ImageHeaderParser
import com.globus.cosmos.guides.R
import com.velbevik.view.BaseActivity
import com.velbevik.view.component.CircleIconTextView
import com.velbevik.view.component.ImageViewWithCallBack
import common.SurfaceRequestCancelledException
import common.SurfaceTransformInfo
import compat.ResetHandler
import compat.TwilightInfo
import config.ApiConfig
import coreutil.BasicPool
import coreutil.Conditions
import coreutil.ObjectPool
import androidx.media3.common.text.Cue
import app.document.DocumentViewHolder as DocumentItem
import app.document.DocumentListFragment as DocumentsFragment
import app.document.DocumentObserver as DocumentsRefresh
import downstream.DownstreamSink
import app.poi3.TravelDocument
import app.poi3.GroupInfo
import events.EventCallback
import events.Registration
import executors.ExecutorSource
import extractor.ExtractorSink
import extractor.SampleSink
import frames.FrameTicker
import futures.CallbackRunnable
import futures.FutureUtils
import futures.ResultCallback
import com.bumptech.glide.load.resource.gif.GifDrawable as GifImage
import guards.Guards
import handlers.ScheduledTask
import helpers.Analytics
import helpers.Utils
import imaging.ImageLoadListener
import app.events.ImageLoader
import java.io.IOException
import java.lang.reflect.Array as ReflectArray
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import loadengine.HeldResource
import loadoptions.DecodeOptions
import androidx.media3.common.MimeTypes as MimeTypeUtil
import androidx.media3.common.Format as TrackFormat
import mediautil.ByteReader
import mediautil.MediaChecks
import mediautil.MediaUtil
import mediautil.TimestampShifter
import observers.ObserverAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import outputs.OutputSpec
import pooling.ObjectFactory
import pooling.Poolable
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool as BytePool
import processing.DeferredSurface
import processing.EdgeProcessor
import processing.StreamEdge
import processing.SurfaceLinker
import registrations.BoundCallback
import roomsql.SqlQuery
import rpc.CallOptionKey
import rpc.CallOptionKeys
import rpc.CallOptionValue
import security.CipherException
import security.PrefsCipher
import subtitles.TimedText
import sync.DataHelpers
import tasks.BackgroundJob
import textutil.StringConcat
import threading.ThreadChecks
import transcode.BitmapTranscoder
import transcoders.GifTranscoder
import transcoders.Transcoder
import app.guide.deeplink.Cancelable as TripGroup
import tsreader.SectionReader
import tsreader.TrackIdSource
import alerts.Alerts
import upstream.UpstreamSource
import views.JsonViews
import androidx.media3.extractor.text.webvtt.WebvttCueInfo as CueInfo
import app.dialog.GenericCallbackAdapter as ViewBox
import app.guide.utils.StoragePaths
import app.work.RequestHeaders
import app.network.ApiClient
import app.api.ApiResponse

open class TaskHolder : ImageLoadListener, app.events.ImageCallback, ResultCallback, ImageSource, androidx.concurrent.futures.l_2, Transcoder, Callback, TimedText, SectionReader, BackgroundJob, ObjectPool {

    /**
     * Third slot; for example the staged preferences editor, the sorted cue times, the sample
     * output track, the pool, the header parser list or the option pairs, depending on the role.
     */
    @JvmField
    var extra: Any? = null
    /**
     * First slot; most methods cast it first, for example to the preferences, the cue list, the
     * track format, the stream rewinder or the name view.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot; for example the cipher, the interleaved cue times, the timestamp shifter, the
     * byte pool or the header image box.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Role tag set by the constructor; onSuccess and onFailure(Throwable) use it to choose their
     * branch.
     */
    @JvmField
    var kind: Int = 0

    fun getPrimary(): Any? = primary

    /** The preferences of a preferences holder, and the editor its callers keep for them. */
    @JvmField
    var preferences: Any? = null
    @JvmField
    var editor: Any? = null
    /** The group header's logo view (the same as secondary), as the header's screens read it. */
    @JvmField
    var logo: Any? = null
    /**
     * Set by the activity constructor to the same header box as secondary and logo.
     */
    @JvmField
    var callbackAdapter: Any? = null
    /** The work database of a tag holder. */
    @JvmField
    var database: Any? = null
    /** The upload request of a transport holder: its address, API key and body. */
    @JvmField
    var url: Any? = null
    @JvmField
    var apiKey: Any? = null
    @JvmField
    var request: Any? = null

    /**
     * Tag holder: the tag methods read the database from primary; the database field gets the same
     * object.
     */
    constructor(database: WorkDatabase_Impl) : super() {
        primary = database
        this.database = database
    }

    /**
     * primary holds the bound callback, and secondary and extra hold bindings of this holder under
     * indexes 0 and 1. isReady, bindLifecycle and releaseAll in the companion read these three
     * slots.
     */
    constructor(callback: Any, owner: androidx.lifecycle.LifecycleOwner) : super() {
        kind = 14
        primary = Bindings.bind(callback, owner)
        secondary = Bindings.bindFirst(BoundCallback(this, owner, 0), owner)
        extra = Bindings.bind(BoundCallback(this, owner, 1), owner)
    }

    /**
     * Cue timeline: secondary gets each cue's start and end in list order, and extra gets all
     * those times sorted. For example, cues [0, 2000] and [1000, 3000] give secondary {0, 2000,
     * 1000, 3000} and extra {0, 1000, 2000, 3000}. Equal times are kept as separate entries.
     */
    constructor(cueInfos: ArrayList<*>) : super() {
        kind = 18
        primary = Collections.unmodifiableList(ArrayList<Any?>(cueInfos))
        secondary = LongArray(cueInfos.size * 2)
        for (i in 0 until cueInfos.size) {
            val cueInfo = cueInfos[i] as CueInfo
            val index = i * 2
            val cueTimesUs = secondary as LongArray
            cueTimesUs[index] = cueInfo.startTimeUs
            cueTimesUs[index + 1] = cueInfo.endTimeUs
        }
        val cueTimesUs = secondary as LongArray
        // The copy is needed because getCues relies on secondary keeping the start/end pairs in
        // cue order, while the event methods need sorted times.
        val sortedTimesUs = Arrays.copyOf(cueTimesUs, cueTimesUs.size)
        extra = sortedTimesUs
        Arrays.sort(sortedTimesUs)
    }

    /**
     * Section reader: primary gets a format with a normalized transport-stream container type and
     * the given sample type; consume replaces it when the subsample offset changes.
     */
    constructor(mimeType: String) : super() {
        kind = 19
        val builder = TrackFormat.Builder()
        builder.setContainerMimeType(MimeTypeUtil.normalizeMimeType("video/mp2t"))
        builder.setSampleMimeType(MimeTypeUtil.normalizeMimeType(mimeType))
        primary = builder.build()
    }

    /**
     * Audio chain: the given stages come first, then the silence trimmer, then the speed/pitch
     * stage. For example, two stages give a chain of four with the trimmer at index 2 and
     * speed/pitch at index 3. secondary and extra keep direct references to the two appended
     * stages.
     */
    constructor(processors: Array<AudioStage>) : super() {
        kind = 25
        val silenceTrimmer = SilenceTrimmer()
        // Speed and pitch start at 1.0, so the stage leaves audio unchanged until they are set.
        // All formats start as not set and all buffers start empty.
        val speedPitch = SpeedPitchProcessor()
        val chain = arrayOfNulls<AudioStage>(processors.size + 2)
        primary = chain
        System.arraycopy(processors, 0, chain, 0, processors.size)
        secondary = silenceTrimmer
        extra = speedPitch
        chain[processors.size] = silenceTrimmer
        chain[processors.size + 1] = speedPitch
    }

    /**
     * Both arguments are checked before anything is stored; the rewinder lets getType,
     * getOrientation and decodeBitmap each read the stream again from its start.
     */
    constructor(stream: java.io.InputStream, parsers: ArrayList<*>, pool: BytePool) : super() {
        kind = 5
        ArgChecks.notNull(pool, "Argument must not be null")
        secondary = pool
        ArgChecks.notNull(parsers, "Argument must not be null")
        extra = parsers
        primary = com.bumptech.glide.load.data.InputStreamRewinder(stream, pool)
    }

    /**
     * The arguments are stored in the order view, payload, target; onImageShown and onImageFailed
     * read primary as the image view, secondary as the JSON data and extra as the view to fill.
     */
    constructor(source: Any?, view: View?, payload: Any?, target: View?, kind: Int) : super() {
        this.kind = kind
        primary = view
        secondary = payload
        extra = target
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super() {
        this.kind = kind
        primary = first
        secondary = second
        extra = third
    }

    /**
     * The write methods find extra null and create the editor on the first write.
     */
    constructor(prefs: SharedPreferences, cipher: PrefsCipher) : super() {
        kind = 13
        primary = prefs
        preferences = prefs
        secondary = cipher
        extra = null
    }

    /**
     * The slots are filled in a different order from the parameters: the first argument goes to
     * extra.
     */
    constructor(extraValue: Any?, primaryValue: Any?, secondaryValue: Any?, flag: Boolean, kind: Int) : super() {
        this.kind = kind
        extra = extraValue
        primary = primaryValue
        secondary = secondaryValue
    }

    constructor(source: UpstreamSource, sink: DownstreamSink, name: String) : super() {
        kind = 28
        primary = source
        extra = sink
        secondary = name
    }

    /**
     * Handler() binds to the calling thread's looper; postDispatch posts onto it, and extra later
     * holds the most recently posted runnable.
     */
    constructor(service: LifecycleService) : super() {
        kind = 1
        primary = ServiceLifecycleDispatcher(service)
        secondary = Handler()
    }

    /**
     * All three slots stay null until set through the public fields or methods such as
     * setAddresses; the pool and option methods expect them filled first.
     */
    constructor(kind: Int) : super() {
        this.kind = kind
    }

    /**
     * The header box wraps the header logo image and is built with scale 1.0 and the slider height
     * dimension. It starts hidden, and bind decides later what becomes visible.
     */
    constructor(activity: BaseActivity) : super() {
        kind = 27
        extra = null
        primary = activity.findViewById<TextView>(R.id.groupInfoNameTV)
        val header = ViewBox(1.0f, Utils.dimensionOf(R.dimen.picturePercentSliderHeight_travel_only, activity.applicationContext) , activity.findViewById<ImageViewWithCallBack>(R.id.headerLogoIV))
        secondary = header
        logo = header
        callbackAdapter = header
        header.setVisibility(View.GONE)
        header.setImageCallback(CallbackAdapter(this, 14))
    }

    constructor(context: Context, locationManager: LocationManager) : super() {
        kind = 7
        extra = TwilightInfo()
        primary = context
        secondary = locationManager
    }

    constructor(camera: a0_2, processor: EdgeProcessor) : super() {
        kind = 12
        secondary = camera
        primary = processor
    }

    /**
     * Choreographer.getInstance() gives the calling thread's choreographer, so this must run on a
     * thread with a looper.
     */
    constructor(callback: CallbackAdapter) : super() {
        kind = 29
        primary = callback
        secondary = Choreographer.getInstance()
        extra = FrameTicker(this)
    }

    /**
     * Looper.myLooper()!! throws on a thread without a looper; the handler and stream callback
     * share this holder.
     */
    constructor(sink: AudioOutput) : super() {
        kind = 26
        extra = sink
        primary = Handler(Looper.myLooper()!!)
        secondary = StreamCallback(this)
    }

    /**
     * Stores the group in extra. A null group changes nothing else, and a hidden group leaves both
     * views hidden. For a shown group, both views are hidden first. If it has a picture URL, the
     * picture is loaded into the header image and the title stays hidden. Otherwise setTitle shows
     * the name when it is not empty.
     */
    fun bind(group: TripGroup?, context: Context) {
        val header = secondary as ViewBox
        extra = group
        if (group != null) {
            header.setVisibility(View.GONE)
            (primary as TextView).visibility = View.GONE
            if (!group.isHidden) {
                val info = group.groupInfo as GroupInfo?
                if (info != null && !Utils.isEmpty(info.pictureUrl)) {
                    // The cache key comes from the URL and files go to the graphics directory; the
                    // return skips setTitle.
                    ImageLoader.loadFromUrl(Utils.cacheKeyOf(info.pictureUrl), info.pictureUrl, StoragePaths.getInstance(context).graphicsDir(), header.view as ImageViewWithCallBack)
                    return
                }
                setTitle(info)
            }
        }
    }

    /**
     * The runnable stored earlier is run directly before a new one replaces it. The new one is
     * posted to the front of the handler queue, ahead of messages already waiting.
     */
    fun postDispatch(event: androidx.lifecycle.Lifecycle.Event) {
        val previous = extra as z0_2?
        previous?.run()
        val runnable = z0_2(primary as ServiceLifecycleDispatcher, event)
        extra = runnable
        (secondary as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Plain (unencrypted) write. It is applied only when commit is true; otherwise it stays staged
     * in the shared editor until any later write applies it.
     */
    fun putBoolean(key: String?, value: Boolean, commit: Boolean) {
        if (extra == null) extra = (primary as SharedPreferences).edit()
        (extra as SharedPreferences.Editor).putBoolean(key, value)
        if (commit) {
            (extra as SharedPreferences.Editor).apply()
        }
    }

    /**
     * Always plain, and applying the editor also flushes anything staged earlier by putBoolean or
     * removeKeys.
     */
    fun putInt(value: Int, key: String?) {
        val prefs = primary as SharedPreferences
        if (extra == null) extra = prefs.edit()
        (extra as SharedPreferences.Editor).putInt(key, value).apply()
    }

    /**
     * With encryption, both the key and the value go through the cipher, so getString with
     * encrypted true must be used to read them back.
     */
    fun putString(key: String?, value: String?, encrypted: Boolean) {
        val prefs = primary as SharedPreferences
        if (encrypted) {
            val cipher = secondary as PrefsCipher
            if (extra == null) extra = prefs.edit()
            (extra as SharedPreferences.Editor).putString(cipher.encrypt(key), cipher.encrypt(value)).apply()
            return
        }
        if (extra == null) extra = prefs.edit()
        (extra as SharedPreferences.Editor).putString(key, value).apply()
    }

    /**
     * Aliases that forward their arguments unchanged.
     */
    fun putString2(key: String?, value: String?, encrypted: Boolean) = putString(key, value, encrypted)

    fun putInt2(value: Int, key: String?) = putInt(value, key)

    fun putBoolean2(key: String?, value: Boolean, commit: Boolean) = putBoolean(key, value, commit)

    fun removeKey(key: String?, encrypted: Boolean) = remove(key, encrypted)

    /**
     * With encryption, the encrypted key name is removed, matching the name putString stored.
     */
    fun remove(key: String?, encrypted: Boolean) {
        val prefs = primary as SharedPreferences
        if (encrypted) {
            if (extra == null) extra = prefs.edit()
            (extra as SharedPreferences.Editor).remove((secondary as PrefsCipher).encrypt(key)).apply()
            return
        }
        if (extra == null) extra = prefs.edit()
        (extra as SharedPreferences.Editor).remove(key).apply()
    }

    /**
     * Removals are staged and applied only when commit is true. For example, removeKeys(true,
     * false, "a", "b") stages the removal of two encrypted names and saves nothing yet.
     */
    fun removeKeys(encrypted: Boolean, commit: Boolean, vararg keys: String?) {
        val prefs = primary as SharedPreferences
        if (encrypted) {
            if (extra == null) extra = prefs.edit()
            for (key in keys) {
                (extra as SharedPreferences.Editor).remove((secondary as PrefsCipher).encrypt(key))
            }
            if (commit) {
                (extra as SharedPreferences.Editor).apply()
                return
            }
        } else {
            if (extra == null) extra = prefs.edit()
            for (key in keys) {
                (extra as SharedPreferences.Editor).remove(key)
            }
            if (commit) {
                (extra as SharedPreferences.Editor).apply()
            }
        }
    }

    /**
     * Compares the prefix with names as stored, so it matches plain names; an encrypted entry is
     * stored under the cipher's output. Empty or null prefixes return early. Matching names are
     * collected first, removed as staged edits, then applied once.
     */
    fun removeKeysWithPrefix(prefix: String?) {
        val prefs = primary as SharedPreferences
        if (Utils.isEmpty(prefix)) return
        val keysToRemove = prefs.all.keys.filter { it.startsWith(prefix!!) }
        for (key in keysToRemove) {
            removeKeys(false, false, key)
        }
        // If no name matched, an editor is still created and applied.
        if (extra == null) extra = prefs.edit()
        (extra as SharedPreferences.Editor).apply()
    }

    /**
     * Rejects an empty list; the copy keeps later changes to the caller's list from reaching this
     * holder.
     */
    fun setAddresses(addresses: List<*>) {
        Guards.checkArgument(!addresses.isEmpty(), "addrs is empty")
        primary = Collections.unmodifiableList(ArrayList<Any?>(addresses))
    }

    /**
     * A cue is active when start <= num < end, so for a cue [1000, 3000) the time 3000 is already
     * outside. Cues with a set line keep their list order. Unset ones follow, sorted by start time
     * and given line -1, -2 and so on. For example, unset cues starting at 500 and 200 get lines
     * -2 and -1.
     */
    override fun getCues(num: Long) :List<Any> {
        val currentLocations = primary as List<*>
        val windowsToMerge: LongArray = secondary as LongArray

        val zeroWindows: MutableList<CueInfo> = ArrayList()
        val nonZeroSubtitles: MutableList<Any> = ArrayList()

        // Collect the cues active at this time; those with an unset line are positioned afterwards.
        for (i in currentLocations.indices) {
            // Pair i sits at indexes 2i and 2i+1 of secondary, as the cue constructor filled them.
            if (windowsToMerge[2 * i] <= num && num < windowsToMerge[2 * i + 1]) {
                val window = currentLocations[i] as CueInfo
                // This value is -Float.MAX_VALUE.
                if (window.cue.line == -3.4028235E38f) {
                    zeroWindows.add(window)
                } else {
                    nonZeroSubtitles.add(window.cue)
                }
            }
        }

        Collections.sort(zeroWindows) { a, b -> java.lang.Long.compare(a.startTimeUs, b.startTimeUs) }

        // Give each cue with an unset line its own numbered line.
        for (i in zeroWindows.indices) {
            val cue = zeroWindows[i].cue
            val builder: Cue.Builder = cue.buildUpon()
            // Negative number lines count up from the bottom, so the earliest cue gets the lowest
            // line.
            builder.setLine((-1 - i).toFloat(), Cue.LINE_TYPE_NUMBER)
            nonZeroSubtitles.add(builder.build())
        }
        return nonZeroSubtitles
    }

    /**
     * Two times per cue, duplicates included.
     */
    override fun eventCount() :Int {
        return (extra as LongArray).size
    }

    override fun eventTime(index: Int):Long {
        val timesUs: LongArray = extra as LongArray
        MediaChecks.checkArgument(index >= 0)
        MediaChecks.checkArgument(index < timesUs.size)
        return timesUs[index]
    }

    /**
     * Maps a search index past the last time to -1.
     */
    override fun nextEventIndex(timeUs: Long):Int {
        val timesUs: LongArray = extra as LongArray
        val index: Int = MediaUtil.binarySearchCeil(timesUs, timeUs, false)
        return if (index < timesUs.size) index else -1
    }

    /**
     * Marks a Poolable as released. Unless the reset handler's kind is 25, the item is treated as
     * a list and emptied before it goes back to the pool. The result is the pool's own.
     */
    override fun release(item: Any?) :Boolean{
        if (item is Poolable) {
            item.getVerifier().released = true
        }
        when ((secondary as ResetHandler).kind) {
            25 -> {
            }
            else -> (item as MutableList<*>).clear()
        }
        return (extra as BasicPool).release(item)
    }

    /**
     * Takes from the pool first and creates through the factory only when the pool returns null.
     * The released flag is reset so release can set it again.
     */
    override fun acquire() :Any? {
        var inst: Any? = (extra as BasicPool).acquire()
        if (inst == null) {
            inst = (primary as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                inst!!.javaClass.toString()
            }
        }
        if (inst is Poolable) {
            inst.getVerifier().released = false
        }
        return inst
    }

    /**
     * Each call rewinds the stream so the parsers read the header from the start.
     */
    override fun getType() : ImageHeaderParser.ImageType{
        val list = extra as List<*>
        val inputStream = (primary as com.bumptech.glide.load.data.InputStreamRewinder).rewindAndGet()
        return com.bumptech.glide.load.ImageHeaderParserUtils.getType(list as List<ImageHeaderParser>, inputStream, secondary as BytePool)
    }

    override fun getOrientation() :Int{
        val parsers = extra as List<*>
        val inputStream = (primary as com.bumptech.glide.load.data.InputStreamRewinder).rewindAndGet()
        return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(parsers as List<ImageHeaderParser>, inputStream, secondary as BytePool)
    }

    /**
     * Requires initialize first, because it sets the shifter in secondary. The timestamp is last
     * plus offset when lastUnadjustedUs is set, otherwise the first sample timestamp. Each value
     * is read under the shifter's lock. Nothing is written while either value equals the sentinel.
     */
    override fun consume(data: ByteReader) {
        MediaChecks.checkStateNotNull(secondary as TimestampShifter?)
        val sdkLevel = MediaUtil.sdkInt
        val adjuster = secondary as TimestampShifter
        val timestampUs: Long = synchronized(adjuster) {
            val lastUs = adjuster.lastUnadjustedUs
            if (lastUs != -9223372036854775807L) lastUs + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val current = secondary as TimestampShifter
        val offsetUs: Long = synchronized(current) {
            current.offsetUs
        }
        if (timestampUs != -9223372036854775807L && offsetUs != -9223372036854775807L) {
            val format: TrackFormat = primary as TrackFormat
            // A changed offset is set on a rebuilt format, which is stored and sent to the track
            // before the data.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.setSubsampleOffsetUs(offsetUs)
                val updated = builder.build()
                primary = updated
                (extra as SampleSink).setFormat(updated)
            }
            // All remaining bytes go out as one sample whose metadata uses the same size.
            val size = data.bytesLeft()
            (extra as SampleSink).writeData(data, size, 0)
            (extra as SampleSink).writeMetadata(timestampUs, 1, size, 0, null)
        }
    }

    /**
     * nextId must come before checkInitialized and trackId; the initial format is set on the new
     * track right away.
     */
    override fun initialize(adjuster: TimestampShifter, output: ExtractorSink, idSource: TrackIdSource) {
        secondary = adjuster
        idSource.nextId()
        idSource.checkInitialized()
        val track = output.createTrack(idSource.trackId, 5)
        this.extra = track
        track.setFormat(primary as TrackFormat)
    }

    /**
     * Rewinds first so decoding starts at the stream's beginning even after a header read.
     */
    override fun decodeBitmap(options: BitmapFactory.Options) :Bitmap? {
        val inputStream = (primary as com.bumptech.glide.load.data.InputStreamRewinder).rewindAndGet()
        return BitmapFactory.decodeStream(inputStream, null as Rect?, options)
    }

    override fun stopGrowingBuffers() {
        // Caps the mark limit at the current buffer size so the buffer stops growing.
        (primary as com.bumptech.glide.load.data.InputStreamRewinder).fixMarkLimits()
    }

    /**
     * Returns null without a request when either id is below 1. A 404 becomes 200, so a document
     * that is already gone counts as deleted when onResult checks success.
     */
    override fun runInBackground() :Any? {
        val document = (extra as DocumentItem).item as TravelDocument
        val parentId = document.travelId
        val documentId = document.id
        val context = secondary as Context
        if (documentId < 1 || parentId < 1) return null
        val str = "https://" + ApiConfig.host + "/" + parentId + "/documents/" + documentId
        val o = ApiClient.request("DELETE", str, RequestHeaders.getAuthHeaders(context), "", true, context)
        if (o.isOk() || o.status == 404) {
            if (o.status == 404) {
                o.status = 200
            }
        }
        return o
    }

    /**
     * Re-enables the delete button that onStart disabled and logs the event. A failure shows a
     * message. In every case a sync starts, and the list is refreshed through an observer tied to
     * the fragment's view lifecycle.
     */
    override fun onResult(result: Any?): Boolean {
        val response = result as ApiResponse<*>?
        ((((extra as DocumentItem).bindings.deleteBtn) as ViewBox).target as CircleIconTextView).isEnabled = true
        Analytics.logEvent(secondary as Context, "delete document")
        val fragment = primary as DocumentsFragment
        if (!ApiResponse.isSuccess(response)) {
            val message = fragment.getString(R.string.Cannot_delete_your_document___Please_try_again)
            Alerts.showMessage(message, fragment.activity)
        }
        DataHelpers.startSync(true, false, true, false, false, false, false, fragment.requireContext())
            .observe(fragment.viewLifecycleOwner, ObserverAdapter(DocumentsRefresh(fragment, 0)))
        return false
    }

    override fun onStart() {
        ((((extra as DocumentItem).bindings.deleteBtn) as ViewBox).target as CircleIconTextView).isEnabled = false
    }

    /**
     * Encrypted ints are stored as encrypted strings under an encrypted name. A missing entry or a
     * decryption failure gives defaultValue.
     */
    fun getInt(defaultValue: Int, key: String?, encrypted: Boolean) :Int{
        val prefs = primary as SharedPreferences
        if (!encrypted) {
            return prefs.getInt(key, defaultValue)
        }
        val codec = secondary as PrefsCipher
        val v1 = prefs.getString(codec.encrypt(key), null)
        if (v1 != null) {
            try {
                return Integer.parseInt(codec.decrypt(v1))
            } catch (e: CipherException) {
            }
        }
        return defaultValue
    }

    /**
     * A missing entry and a decryption failure both give defaultValue.
     */
    fun getString(key: String?, defaultValue: String?, encrypted: Boolean) :String?{
        val prefs = primary as SharedPreferences
        if (!encrypted) {
            return prefs.getString(key, defaultValue)
        }
        val cipher = secondary as PrefsCipher
        val decrypted = prefs.getString(cipher.encrypt(key), null)
        if (decrypted != null) {
            try {
                return cipher.decrypt(decrypted)
            } catch (e: CipherException) {
                return defaultValue
            }
        }
        return defaultValue
    }

    /**
     * Returns a new list, so callers may change it without touching the DAO's result.
     */
    fun getTagsForWorkSpecId(id: String) :ArrayList<String> {
        val workDatabase: WorkDatabase = primary as WorkDatabase_Impl
        return ArrayList(workDatabase.workTagDao().getTagsForWorkSpecId(id))
    }

    fun insertTags(id: String, tags: Set<String>) {
        // Each tag is inserted on its own.
        val workDatabase: WorkDatabase = primary as WorkDatabase_Impl
        workDatabase.workTagDao().insertTags(id, tags)
    }

    /**
     * Shows the name only when it is not empty; otherwise the view keeps its current visibility,
     * which bind left hidden.
     */
    open fun setTitle(info: GroupInfo?) {
        val nameView = (primary as TextView)
        if (info != null && !Utils.isEmpty(info.name)) {
            nameView.text = info.name
            nameView.visibility = View.VISIBLE
        }
    }

    /** As an image view's callback: no image is coming. */
    override fun release(): Boolean = onImageFailed()

    override fun cancel() {
    }

    override fun onImageShown() {
        (primary as ImageViewWithCallBack).visibility = View.VISIBLE
    }

    /**
     * Hides the image, binds the JSON data in secondary into the view in extra, and returns false.
     */
    override fun onImageFailed() :Boolean{
        (primary as ImageViewWithCallBack).visibility = View.GONE
        val data = secondary as org.json.c_2?
        JsonViews.bind(extra as View?, data)
        return false
    }

    override fun checkConnectivity() :Boolean{
        val fragment: DocumentsFragment = primary as DocumentsFragment
        return Alerts.checkConnection(R.string.You_are_not_connected_to_the_Internet, fragment)
    }

    /**
     * Registers a listener on the completer with a direct executor, then hands the completer to
     * the scheduled task; the returned label includes the callable's toString.
     */
    override fun n(completer: androidx.concurrent.futures.k_2) :Any{
        completer.a(o1(this, 8), ExecutorSource.direct())
        (extra as ScheduledTask).completerRef.set(completer)
        return "HandlerScheduledFuture-" + (secondary as Callable<*>).toString()
    }

    /**
     * Kind 3 forwards the future in primary to the completer in secondary; other kinds clear the e
     * field of the object in extra.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            3 -> {
                FutureUtils.propagate(true, primary as com.google.common.util.concurrent.ListenableFuture<*>, secondary as androidx.concurrent.futures.k_2, ExecutorSource.direct())
            }
            else -> {
                (extra as androidx.camera.view.a_2).e = null
            }
        }
    }

    /**
     * An empty key or an empty stored value gives defaultValue, as does a decryption failure.
     * parseBoolean returns true only for "true" in any case.
     */
    fun getBoolean(key: String?, defaultValue: Boolean, encrypted: Boolean) :Boolean{
        val prefs = primary as SharedPreferences
        if (!encrypted) {
            return prefs.getBoolean(key, defaultValue)
        }
        val cipher = secondary as PrefsCipher
        if (!Utils.isEmpty(key)) {
            val v1 = prefs.getString(cipher.encrypt(key), null)
            if (!Utils.isEmpty(v1)) {
                try {
                    return java.lang.Boolean.parseBoolean(cipher.decrypt(v1))
                } catch (e: CipherException) {
                }
            }
        }
        return defaultValue
    }

    /**
     * Logs with the path held in primary, then passes the failure to the relay in secondary.
     */
    override fun onFailure(call: Call, e: IOException) {
        utils.AppUtils.logException(e, false, " while writeFile for : " + primary as String?)
        (secondary as ResultRelay).onFailure(call, e)
    }

    /**
     * Saves the body to the path in extra. Any exception from saving or from the relay's
     * onResponse is wrapped and reported to the relay as a failure.
     */
    override fun onResponse(form: Call, call: Response) {
        val callback: ResultRelay = secondary as ResultRelay
        try {
            utils.AppUtils.saveResponseBody(extra as String?, call)
            callback.onResponse(form, call)
        } catch (e: Exception) {
            callback.onFailure(form, IOException(e))
        }
    }

    /**
     * For kind 3, a cancellation completes through d with an exception whose message is extra plus
     * " cancelled.", and checkState requires d to succeed. Other failures call b(null). Other
     * kinds clear e, pass every queued item in primary to g on secondary, then empty the list.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            3 -> {
                val completer = secondary as androidx.concurrent.futures.k_2
                if (t is CancellationException) {
                    Conditions.checkState(completer.d(SurfaceRequestCancelledException(StringConcat.concat(StringBuilder(), extra as String?, " cancelled."), t)), null)
                } else {
                    completer.b(null)
                }
            }
            else -> {
                (extra as androidx.camera.view.a_2).e = null
                val list = primary as ArrayList<*>
                if (list.isNotEmpty()) {
                    for (obj in list) {
                        (secondary as androidx.camera.core.impl.y_2).g(obj as androidx.camera.core.impl.k_2)
                    }
                    list.clear()
                }
            }
        }
    }

    /**
     * A bitmap drawable is wrapped with the bitmap cache and goes through the bitmap transcoder; a
     * GIF goes to the GIF transcoder as it is. Anything else, including a null drawable, gives
     * null.
     */
    override fun transcode(resource: HeldResource, options: DecodeOptions) :HeldResource? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            val bitmapResource = BitmapHolder.obtain(drawable.bitmap, primary as BitmapCache)
            return (secondary as BitmapTranscoder).transcode(bitmapResource, options)
        } else if (drawable is GifImage) {
            return (extra as GifTranscoder).transcode(resource, options)
        }
        return null
    }

    /**
     * extra is an array of [key, value] rows. An existing row for the value key is replaced.
     * Otherwise the array grows by one row: with two rows and no match, a 3-by-2 array is made,
     * the two rows are copied in and n becomes 2.
     */
    fun putOption(value: CallOptionValue) {
        val key: CallOptionKey = CallOptionKeys.valueKey
        val length = (extra as Array<Array<Any?>>).size
        var n = -1
        for (i in 0 until length) {
            if (key == (extra as Array<Array<Any?>>)[i][0]) {
                n = i
                break
            }
        }
        if (n == -1) {
            val clazz: Class<*> = Any::class.java
            val n2: Int = (extra as Array<Array<Any?>>).size

            val dimensions = intArrayOf(n2 + 1, 2)
            val array = ReflectArray.newInstance(clazz, *dimensions) as Array<Array<Any?>>
            val extra = (this.extra as Array<Array<Any?>>)
            // arraycopy copies row references, so the old rows are shared, not duplicated.
            System.arraycopy(extra, 0, array, 0, extra.size)
            this.extra = array
            n = array.size - 1
        }
        (extra as Array<Array<Any?>>)[n] = arrayOf<Any?>(key, value)
    }

    /**
     * The camera is passed only when the source edge has a transform. It must run on the main
     * thread and throws if the target edge is closed or already linked. The linked flag is set
     * before the surface future is chained, and both the link and the result listener run on the
     * main thread.
     */
    fun linkEdge(o: StreamEdge, map: Map.Entry<*, *>) {
        val inValue = map.value as StreamEdge
        val resolution: Size = o.streamSpec.resolution
        val cropRect: Rect = ((map.key as OutputSpec).cropRect)
        val rotationDegrees = if (o.hasTransform) secondary as a0_2 else null
        val mirroring = (map.key as OutputSpec).rotationDegrees
        val mirroredInX = (map.key as OutputSpec).mirroring
        val transformInfo = SurfaceTransformInfo(resolution, cropRect, rotationDegrees, mirroring, mirroredInX)
        val targets = (map.key as OutputSpec).format
        ThreadChecks.checkMainThread()
        inValue.checkNotClosed()
        Conditions.checkState(!inValue.consumerLinked, "Consumer can only be linked once.")
        inValue.consumerLinked = true
        val surface: DeferredSurface = inValue.surface
        val outValue = FutureUtils.chain((surface).surfaceFuture(), SurfaceLinker(inValue, surface, targets, transformInfo, null) , ExecutorSource.mainThread())
        outValue.addListener(
            CallbackRunnable(
                outValue,
                ResultRelay(this, inValue, false, 18),
                0
            ), ExecutorSource.mainThread()
        )
    }

    companion object {
        @JvmField
        var instance: TaskHolder? = null

        /**
         * A null holder gives false; otherwise the dispatch result uses the bindings in secondary
         * and extra.
         */
        @JvmStatic
        fun isReady(requestCode: Int, holder: TaskHolder?, fragment: androidx.fragment.app.Fragment?) :Boolean{
            return holder != null && ResultDispatch.dispatch(requestCode, holder.secondary as Registration?, holder.extra as Registration?, fragment)
        }

        @JvmStatic
        fun bindLifecycle(holder: TaskHolder?, owner: androidx.lifecycle.LifecycleOwner?) {
            if (holder != null) {
                ResultDispatch.attach(holder.primary as Registration?, holder.secondary as Registration?, owner)
            }
        }

        @JvmStatic
        fun launch(holder: TaskHolder?, owner: androidx.lifecycle.LifecycleOwner?) = bindLifecycle(holder, owner)

        @JvmStatic
        fun releaseAll(holder: TaskHolder?) {
            if (holder != null) {
                Bindings.unbind(holder.primary as Registration?)
                holder.primary = null
                Bindings.unbind(holder.secondary as Registration?)
                holder.secondary = null
                Bindings.unbind(holder.extra as Registration?)
                holder.extra = null
            }
        }
    }
}
