package app.task

import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.globus.cosmos.guides.R
import com.google.gson.JsonObject
import com.velbevik.map.MapLibreIMap
import com.velbevik.view.map.explorer.ExplorerMapActivity

import poi2.PoiFragment
import poi2.PoiState

import poidb.PoiQueries

import app.util2.AppUtils
import app.util2.FontCache
import app.util2.GeoUtils

import app.events.ImageLoader

import app.graphics.TripQueries

import app.guide.utils.isFragmentUnavailable

import app.map.markers.MarkerFeatureCollection

import app.map.ui.MapViewUtils

import app.map2.MapControls
import app.map2.StyleLoader

import app.concurrent.AppExecutors

import app.poi3.PointOfInterest
import app.poi3.Poi

import app.itinerary.job.MapLibrePoiFragment

import geo.GeoPoint

import y00.a_2

import java.util.ArrayList
import java.util.concurrent.Future

import org.maplibre.android.MapLibre
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

/**
 * Базовый Fragment для MapLibre карт с поддержкой POI данных и interactive markers
 *
 * @param LOAD_POI_DATA Тип данных для загрузки
 */
abstract class BaseMapFragment<LOAD_POI_DATA> : PoiFragment<LOAD_POI_DATA, MapLibreIMap>(), MapTaskFragment {

    // ═══════════════════════════════════════════════════════════════════════
    // Статические поля
    // ═══════════════════════════════════════════════════════════════════════

    companion object {
        /**
         * Создает SymbolLayer для отображения иконок на карте
         *
         * @param layerId идентификатор слоя
         * @param sourceId идентификатор источника данных
         * @param iconImage идентификатор иконки-изображения
         * @return настроенный слой символов
         */
        @JvmStatic
        fun createIconLayer(
            layerId: String,
            sourceId: String,
            iconImage: String
        ): SymbolLayer {
            val layer = SymbolLayer(layerId, sourceId)
            // icon-allow-overlap and icon-ignore-placement let the icon draw over colliding
            // symbols without hiding them, so collisions never drop a marker. icon-size 1.0 keeps
            // the image at its own size.
            layer.setProperties(
                a_2("icon-image", iconImage),
                a_2("icon-allow-overlap", true),
                a_2("icon-ignore-placement", true),
                a_2("icon-size", 1.0f)
            )
            return layer
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Поля экземпляра
    // ═══════════════════════════════════════════════════════════════════════

    /** Балун с информацией о выбранной точке */
    @JvmField
    var balloonView: View? = null

    /** Текущая выбранная фича на карте */
    @JvmField
    var selectedFeature: Feature? = null

    /** Кэш иконок по категории */
    @JvmField
    var iconCache: SparseArray<Drawable?>? = SparseArray()

    /** Фоновая задача (отменяется при уничтожении) */
    @JvmField
    var pendingFuture: Future<*>? = null

    /** Имя стиля карты */
    @JvmField
    var mapTypeName: String? = null

    // ═══════════════════════════════════════════════════════════════════════
    // Реализация PoiFragment
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Лоадер POI данных не используется в map fragments
     */
    final override fun loadPoiData(): Any? = null

    /**
     * Проверяет включены ли POI маркеры на этой карте
     *
     * @return true если маркеры включены
     */
    abstract fun isPoiEnabled(): Boolean

    /**
     * Создает иконку по умолчанию для POI
     *
     * @param mainColor основной цвет темы
     * @param symbol символ для отображения
     * @return Drawable иконка
     */
    open fun createDefaultIcon(mainColor: Int, symbol: String?): Drawable? {
        // getPoiIcon caches this null too, so a category stays without an icon unless a subclass
        // overrides this method.
        return null
    }

    /**
     * Обрабатывает событие нажатия кнопки
     *
     * @param keyVal код клавиши
     * @param longPress true если длительное нажатие
     * @return true если обработано
     */
    override fun onKeyEvent(keyVal: Int, longPress: Boolean): Boolean {
        // The key is handed to a background task, so true is returned before it runs and every key
        // is reported as consumed.
        val action = MultiTask(keyVal, 0, this, longPress)
        AppExecutors.runBackground(action)
        return true
    }

    /**
     * Возвращает центральную точку карты
     */
    final override fun getCenterPoint(): GeoPoint? =
        (mapView as MapLibreIMap).centerPoint

    /**
     * Возвращает текущий уровень масштабирования
     */
    final override fun getZoomLevel(): Float =
        (mapView as MapLibreIMap).zoomLevel

    /**
     * Возвращает или создает иконку-изображение для POI
     *
     * Иконки кэшируются по категории.
     *
     * @param priority категория иконки (ключ кэша)
     * @param subjectId основной цвет темы
     * @param symbol символ для отображения
     * @return Drawable иконка
     */
    fun getPoiIcon(priority: Int, subjectId: Int, symbol: String?): Drawable? {
        // The cache key is only priority, so subjectId and symbol matter only on the first call
        // for that key. iconCache is null after onDestroy, so this must not run then.
        var icon: Drawable?

        if (iconCache!!.indexOfKey(priority) < 0) {
            icon = createDefaultIcon(subjectId, symbol)
            iconCache!!.put(priority, icon)
        } else {
            icon = iconCache!!.get(priority)
        }
        return icon
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Методы создания и инициализации
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Отрисовывает маркер на карте для переданной точки интереса
     *
     * @param poi точка интереса
     * @param moveCamera нужно ли перемещать камеру
     */
    final override fun onPoiDataLoaded(poi: PointOfInterest?, moveCamera: Boolean) {
        // Очищаем предыдущий выбор
        clearSelection()

        // This runs after clearSelection, so a rejected poi still removes the old marker and hides
        // the balloon.
        if (isFragmentUnavailable(this) || poi == null || !GeoUtils.isValidCoordinate(poi)) {
            return
        }

        // The feature id is the poi pk as text. clearSelection removes the marker by this id, and
        // showFeature parses it back to an integer to reload the poi. PointOfInterest keeps the
        // poi's rating in distance, subjectId in sortOrder, category in priority and main colour
        // in visits.
        selectedFeature = Feature.fromGeometry(
            Point.fromLngLat(poi.longitude, poi.latitude), null, poi.databaseId.toString()
        )
        val data = JsonObject().also {
            it.addProperty("poiPk", poi.databaseId)
            it.addProperty("poiName", poi.name)
            it.addProperty("poiRating", poi.distance)
            it.addProperty("subjectId", poi.sortOrder)
            it.addProperty("categoryId", poi.priority)
            it.addProperty("subjectMainColor", poi.visits)
            it.addProperty("subjectSymbol", poi.symbol)
        }

        selectedFeature!!.addProperty("marker-data", data)

        val mapLibre = mapView as MapLibreIMap
        mapLibre.addSelectedMarker(
            poi.databaseId.toString(), selectedFeature,
            getPoiIcon(poi.priority, poi.visits, poi.symbol)
        )

        showBalloon(poi)

        if (moveCamera) {
            val currentZoom = mapLibre.zoomLevel
            val targetZoom = GeoUtils.clampToRange(
                mapLibre.zoomLevelMin,
                mapLibre.zoomLevelMax, 22f
            )
            // Math.max keeps the current zoom when it is already deeper than the clamped target,
            // so selecting a poi never zooms the camera out. For example, current 15 and target 20
            // give 20, while current 21 and target 20 give 21.
            val newZoom = Math.max(currentZoom, targetZoom)

            if (poi.isValid()) {
                TripQueries.moveCamera(
                    false, true,
                    GeoUtils.toBoundingBox(poi, 160.934).toMapLibreBounds(), newZoom, mapLibre
                )
            }
        }
    }

    /**
     * Выделяет фичу на карте
     *
     * @param feature GeoJSON фича для выделения
     * @param loadPoi нужно ли загружать POI данные
     */
    fun showFeature(feature: Feature, loadPoi: Boolean) {
        clearSelection()
        // Unlike updateFeature and applyFeature, nothing is drawn here when there is no balloon
        // view.
        if (AppUtils.isBlank(feature.id()) || balloonView == null) {
            return
        }

        val markerData = MarkerFeatureCollection.parseMarkerData(feature)
        selectedFeature = feature

        val mapLibre = mapView as MapLibreIMap
        // This draws a freshly built big bitmap rather than the cached category icon.
        mapLibre.addSelectedMarker(
            feature.id(), feature,
            MapViewUtils.createBigMarkerBitmap(
                requireContext(), markerData.mainColor, markerData.symbol
            )
        )

        if (!loadPoi) {
            return
        }

        // Poi details are loaded on the calling thread. A null result still shows the balloon,
        // without a photo.
        val poi: PointOfInterest? = PoiQueries.loadPoiDetails(
            AppUtils.parseIntObject(feature.id()),
            dateHelper, false
        )
        showBalloon(poi)
    }

    /**
     * Перестраивает фичу для выделенного состояния
     *
     * @param feature маркер для отображения
     * @param moveCamera нужно ли показывать balloon
     * @return true, если у фичи нет идентификатора
     */
    open fun updateFeature(feature: Feature, moveCamera: Boolean): Boolean {
        // Returns true only when the feature has no id, and every drawn marker returns false.
        // moveCamera decides only whether the balloon is loaded; the camera is not moved here.
        clearSelection()
        if (AppUtils.isBlank(feature.id())) {
            return true
        }

        val markerData = MarkerFeatureCollection.parseMarkerData(feature)
        selectedFeature = feature

        val mapLibre = mapView as MapLibreIMap
        mapLibre.addSelectedMarker(
            feature.id(), feature,
            getPoiIcon(
                markerData.categoryId, markerData.mainColor, markerData.symbol
            )
        )

        if (!moveCamera) {
            return false
        } else {
            val poi: PointOfInterest? = PoiQueries.loadPoiDetails(
                AppUtils.parseIntObject(feature.id()),
                dateHelper, false
            )
            showBalloon(poi)
            return false
        }
    }

    /**
     * Реализация действия по применению маркера для выделенного состояния
     *
     * @param feature маркер для отображения
     * @param showBalloon нужно ли показывать balloon
     */
    fun applyFeature(feature: Feature, showBalloon: Boolean) {
        clearSelection()
        if (AppUtils.isBlank(feature.id())) {
            return
        }

        // The marker icon comes from the per-category cache keyed by the parsed categoryId.
        val markerData = MarkerFeatureCollection.parseMarkerData(feature)
        selectedFeature = feature

        val mapLibre = mapView as MapLibreIMap
        mapLibre.addSelectedMarker(
            feature.id(), feature,
            getPoiIcon(
                markerData.categoryId, markerData.mainColor, markerData.symbol
            )
        )

        if (!showBalloon) {
            return
        } else {
            val poi: PointOfInterest? = PoiQueries.loadPoiDetails(
                AppUtils.parseIntObject(feature.id()),
                dateHelper, false
            )
            showBalloon(poi)
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MapLibre must be initialized before onCreateView inflates the layout that holds the map
        // view.
        MapLibre.getInstance(requireContext())
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment's container attaches the returned view.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()

        iconCache?.let {
            it.clear()
            iconCache = null
        }

        balloonView = null

        // The map view is released before its reference is dropped, so later lifecycle calls see
        // null and skip the map.
        mapView?.let {
            (it as MapLibreIMap).refresh()
            mapView = null
        }

        selectedFeature = null

        AppExecutors.cancel(pendingFuture)
        pendingFuture = null
    }

    /**
     * Находит балун на экране и скрывает его
     *
     * @param view корневой view фрагмента
     */
    override fun initMapView(view: View) {
        balloonView = view.findViewById(R.id.balloon_main_layout)
        // The balloon stays hidden until a poi is shown.
        balloonView?.visibility = View.GONE
    }

    final override fun getPoiFromView(view: View): Any? {
        return view.findViewById<MapLibreIMap>(R.id.mapLibreIMap)
    }

    final override fun createMapView(view: View): MapControls? {
        // The same map view serves as both the map and its controls.
        return view.findViewById<MapLibreIMap>(R.id.mapLibreIMap)
    }

    final override fun onLowMemory() {
        super.onLowMemory()
        mapView?.let { (it as MapLibreIMap).onLowMemory() }
    }

    override fun onLocationUpdate(status: Int, location: Location?,
                                  lat: Int, lng: Int, city: String?,
                                  country: Int, foreground: Boolean,
                                  locationName: String?, locationType: Int,
                                  isInBounds: Boolean) {
    }

    final override fun onHeadingChanged(heading: Float) {
    }

    final override fun onZoomChanged(zoom: Float) {
    }

    final override fun onPause() {
        super.onPause()
        mapView?.let { (it as MapLibreIMap).onPause() }
    }

    final override fun onResume() {
        super.onResume()
        mapView?.let { (it as MapLibreIMap).onResume() }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view saves its camera and the settings of its interface.
        mapView?.let { (it as MapLibreIMap).onSaveInstanceState(outState) }
    }

    final override fun onStart() {
        super.onStart()
        mapView?.let { (it as MapLibreIMap).onStart() }
    }

    final override fun onStop() {
        super.onStop()
        mapView?.let { (it as MapLibreIMap).onStop() }
    }

    final override fun needsAttach(): Boolean {
        return false
    }

    /**
     * Обработчик обновлений списка
     *
     * @param position позиция
     * @param list список точек
     */
    final override fun onListUpdate(position: Int, list: ArrayList<*>?) {
        if (AppUtils.isEmptyList(list)) {
            return
        }

        if (this !is MapLibrePoiFragment) {
            val point: Poi?
            if (AppUtils.isValidIndex(position, list)) {
                // An out-of-range position falls back to the first element. The list holds Poi
                // here and GeoPoint for MapLibrePoiFragment; any other element type makes the
                // cast throw.
                point = list!![position] as Poi?
            } else {
                point = list!![0] as Poi?
            }
            onPoiDataLoaded(point?.let { PointOfInterest(it) }, true)
        } else {
            val newPoint: GeoPoint?
            if (AppUtils.isValidIndex(position, list)) {
                newPoint = list!![position] as GeoPoint?
            } else {
                newPoint = list!![0] as GeoPoint?
            }
            val mapLibre = mapView as MapLibreIMap

            if (newPoint != null && newPoint.isValid()) {
                // The camera fits a box around the point and passes -1f as the zoom, the same
                // value restoreMapState passes with map bounds.
                TripQueries.moveCamera(
                    false, true, GeoUtils.toBoundingBox(newPoint, 321.868).toMapLibreBounds(),
                    -1f, mapLibre
                )
            }
        }
    }

    /**
     * Вызывается при изменении состояния
     *
     * @param oldState предыдущее состояние
     */
    override fun onMapStateChanged(oldState: Int) {
        // oldState is not used, and nothing is queued while the map has no mapDef.
        val mapDef = (mapView as MapLibreIMap).mapDef ?: return

        val action = CursorTask(this, mapDef, 0)
        AppExecutors.runDisk(action)
    }

    /**
     * Добавляет обработчик клика по карте и включает отображение местоположения
     */
    override fun releaseData() {
        val mapLibre = mapView as MapLibreIMap
        val clickListener = MapClickListener(this, 0)

        val mapLibreMap = mapLibre.mapLibreMap
        // The click listener is registered only when the map is already ready. My-location is
        // enabled either way.
        if (mapLibreMap != null) {
            mapLibreMap.addOnMapClickListener(clickListener)
        }

        (mapView as MapLibreIMap).setEnableMyLocation(true)
    }

    /**
     * Вызывается при получении результата
     *
     * @param data данные результата
     * @param fromDialog от диалога или нет
     */
    override fun onResultData(data: LOAD_POI_DATA?, fromDialog: Boolean) {
    }

    override fun initPoiViews() {
    }

    /**
     * Возвращает Activity для запуска
     *
     * @return класс активити
     */
    final override fun getActivityClass(): Class<*> {
        return ExplorerMapActivity::class.java
    }

    /**
     * Загрузка стиля карты при открытии
     */
    final override fun startLoading() {
        val mapLibre = mapView as MapLibreIMap
        val typeName = mapTypeName
        val readyListener = MapReadyListener(this)

        // Инициализирует OfflineManager при первом обращении
        val context = mapLibre.context
        // getInstance creates the shared instance only once.
        OfflineManager.getInstance(context)

        // A null style name counts as empty, so only names containing "_airport" mark an airport
        // map.
        mapLibre.offline = AppUtils.nonNullOr(typeName, "").contains("_airport")
        val styleLoader = StyleLoader(mapLibre, typeName, readyListener)
        val mapLibreMap = mapLibre.mapLibreMap
        if (mapLibreMap == null) {
            // Карта ещё не готова: вызов отложится до её готовности
            mapLibre.getMapAsync(styleLoader)
            return
        }
        styleLoader.onMapReady(mapLibreMap)
    }

    final override fun setupPoiView(fragment: PoiFragment<*, *>, view: View) {
        AppExecutors.runBackground(ActionTask(this, fragment, view, 20))
    }

    fun showBalloon(poi: PointOfInterest?) {
        if (balloonView == null) return

        val root = balloonView!!
        MapViewUtils.bindBalloonWithPhoto(
            poi,
            FontCache.getSubjectsFont(requireContext()), root
        )

        // A null poi still binds and shows the balloon, but no photo is loaded and the hidden flag
        // is not updated.
        if (poi != null) {
            ImageLoader.loadWithFallback(
                poi.phone,
                poi.sortIndex,
                null,
                root.findViewById<ImageView>(R.id.photoIV)
            )
            poi.updateHiddenFlag()
        }

        // Listener variant 0 handles taps on the whole balloon, and variant 1 handles taps on the
        // direction view.
        root.setOnClickListener(PoiClickListener(this, poi, 0))
        root.findViewById<View>(R.id.directionTV)!!
            .setOnClickListener(PoiClickListener(this, poi, 1))

        AppUtils.showViewAnimated(root)
    }

    fun clearSelection() {
        val feature = selectedFeature
        if (feature != null) {
            (mapView as MapLibreIMap).removeSelectedMarker(feature.id())
            selectedFeature = null
        }
        if (balloonView != null) {
            balloonView!!.visibility = View.GONE
        }
    }

    /**
     * Перемещает камеру к границам карты или к сохраненной позиции
     *
     * @param state состояние карты
     */
    final override fun onStateRestored(state: PoiState) {
        // && binds tighter than ||, so this reads hasMapDef || (isSearchFragment && mapDef !=
        // null). Stored map bounds win over a saved position. hasMapDef must imply a non-null
        // mapDef, or the !! below throws.
        if (state.hasMapDef || isSearchFragment && state.mapDef != null) {
            val mapDef = state.mapDef!!
            TripQueries.moveCamera(
                false, false, mapDef.toMapLibreBounds(), -1.0f, mapView as MapLibreIMap
            )
        } else if (state.hasValidPosition()) {
            val position = state.position
            val zoomLevel = state.zoomLevel
            val mapLibre = mapView as MapLibreIMap
            if (position != null && position.isValid()) {
                val latLngBounds = GeoUtils.toBoundingBox(position, 321.868).toMapLibreBounds()
                TripQueries.moveCamera(false, true, latLngBounds, zoomLevel, mapLibre)
            }
        }

        val skyVisibility = AppUtils.nonNullOr(mapTypeName, "")
        // The airport check comes first, so an airport style gets false even in a
        // MapLibrePoiFragment. Other fragments skip applyMapDef.
        if (skyVisibility.contains("_airport")) {
            (mapView as MapLibreIMap).applyMapDef(
                state.mapDef,
                false, false
            )
        } else if (this is MapLibrePoiFragment) {
            (mapView as MapLibreIMap).applyMapDef(
                state.mapDef,
                true, true
            )
        }
    }
}
