package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskHolder;

import security.PrefsCipher;

/**
 * Base of the app's background tasks and of its preference files.
 * <p>
 * As a task it is run by {@code AppExecutors}: {@link #onPreExecute()} on the caller's thread,
 * {@link #doInBackground()} on an executor, then {@link #onPostExecute(Object)} on the main
 * thread. Subclasses override these steps under several names; each default hands on to the
 * next name, so whichever one a subclass overrides is the one that runs.
 * <p>
 * As a preference file it wraps a {@link TaskHolder} over the named SharedPreferences, with a
 * cipher keyed by the subclass's salt array.
 */
public abstract class BaseTask {

    /** The preference store (a TaskHolder) of a preference subclass; null for a task. */
    public Object preferences;

    public BaseTask() {
    }

    public BaseTask(Context context, String name) {
        this.preferences = new TaskHolder(context.getSharedPreferences(name, Context.MODE_PRIVATE),
                new PrefsCipher(context.getResources().getStringArray(getSaltResId())));
    }

    // ---- salt of a preference file ----

    public int getSaltResId() {
        return getSaltRes();
    }

    public int getSaltRes() {
        return getSaltArrayId();
    }

    public int getSaltArrayId() {
        return 0;
    }

    // ---- task steps ----

    /** Runs on the caller's thread before the task is queued. */
    public void onPreExecute() {
        onPrepare();
        prepare();
        onStart();
        onStop();
        onStopped();
        release();
        releaseMap();
        showProgress();
        postUpdate();
        onComplete();
    }

    public void onPrepare() {
    }

    public void prepare() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onStopped() {
    }

    /** Runs on the main thread instead of {@link #onPostExecute(Object)} when the background step throws. */
    public void onFailure() {
    }

    public void release() {
    }

    public void releaseMap() {
    }

    public void showProgress() {
    }

    public void postUpdate() {
    }

    /** Runs on the executor's thread; its result goes to {@link #onPostExecute(Object)}. */
    public Object doInBackground() throws Exception {
        return runInBackground();
    }

    public Object runInBackground() throws Exception {
        return compute();
    }

    public Object compute() throws Exception {
        return load();
    }

    public Object load() throws Exception {
        return loadInBackground();
    }

    public Object loadInBackground() throws Exception {
        return execute();
    }

    public Object execute() throws Exception {
        return run();
    }

    public Object run() throws Exception {
        return loadData();
    }

    public Object loadData() throws Exception {
        return computeDays();
    }

    public Object computeDays() throws Exception {
        return buildOverlays();
    }

    public Object buildOverlays() throws Exception {
        return buildKey();
    }

    public Object buildKey() throws Exception {
        return null;
    }

    /** Runs on the main thread with the result of {@link #doInBackground()}. */
    public void onPostExecute(Object result) {
        onResult(result);
        deliverResult(result);
        deliver(result);
        onTaskResult(result);
        onLoaded(result);
        onDataLoaded(result);
        showResult(result);
        applyOverlays(result);
        onResourceReady(result);
    }

    public void onResult(Object result) {
    }

    public void deliverResult(Object result) {
    }

    public void deliver(Object result) {
    }

    public void onTaskResult(Object result) {
    }

    public void onLoaded(Object result) {
    }

    public void onDataLoaded(Object result) {
    }

    public void showResult(Object result) {
    }

    public void applyOverlays(Object result) {
    }

    public void onResourceReady(Object result) {
    }

    public void onComplete() {
    }

    /** Hands values from the background step to {@link #onProgressUpdate(Object...)} on the main thread. */
    public void publishProgress(Object... values) {
        new Handler(Looper.getMainLooper()).post(() -> onProgressUpdate(values));
    }

    public void onProgressUpdate(Object... values) {
    }

    // ---- preference file ----

    private TaskHolder store() {
        return (TaskHolder) preferences;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().getBoolean(key, defaultValue, false);
    }

    public void putBoolean(String key, boolean value) {
        store().putBoolean(key, value, true);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void writeBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Sets each key to true. */
    public void setFlag(String... keys) {
        for (String key : keys) {
            putBoolean(key, true);
        }
    }

    public void clearFlag(String key) {
        remove(key);
    }

    public int getInt(int defaultValue, String key) {
        return store().getInt(defaultValue, key, false);
    }

    public int getIntOr(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    public int getIntPref(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    public int readInt(int defaultValue, String key) {
        return getInt(defaultValue, key);
    }

    public void putInt(int value, String key) {
        store().putInt(value, key);
    }

    public void saveInt(int value, String key) {
        putInt(value, key);
    }

    public void setInt(int value, String key) {
        putInt(value, key);
    }

    public void setValue(int value, String key) {
        putInt(value, key);
    }

    public long getLong(long defaultValue, String key) {
        return ((android.content.SharedPreferences) store().primary).getLong(key, defaultValue);
    }

    public long readLong(long defaultValue, String key) {
        return getLong(defaultValue, key);
    }

    public void putLong(long value, String key) {
        ((android.content.SharedPreferences) store().primary).edit().putLong(key, value).apply();
    }

    public void setLong(long value, String key) {
        putLong(value, key);
    }

    public void writeLong(long value, String key) {
        putLong(value, key);
    }

    public void putLongValue(long value, String key) {
        putLong(value, key);
    }

    public float getFloat(String key, float defaultValue) {
        return ((android.content.SharedPreferences) store().primary).getFloat(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        ((android.content.SharedPreferences) store().primary).edit().putFloat(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return store().getString(key, defaultValue, false);
    }

    public String getStringOr(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public String getValue(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        store().putString(key, value, false);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    /** A time (seconds since 1970) kept as a long, as getLong reads it back. */
    public void setString(long value, String key) {
        putLong(value, key);
    }

    public void remove(String key) {
        store().remove(key, false);
    }

    public void removeKey(String key) {
        remove(key);
    }

    public void clearKey(String key) {
        remove(key);
    }

    public void removeKeys(String... keys) {
        store().removeKeys(false, true, keys);
    }

    /** Encrypts a value with this file's cipher, for storing or for passing in an intent. */
    public String encrypt(String value) {
        try {
            return (String) ((PrefsCipher) store().secondary).encrypt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public String encode(String value) {
        return encrypt(value);
    }

    /** Decrypts a value made by {@link #encrypt(String)}; null when it can't be read. */
    public String decode(String value) {
        try {
            return (String) ((PrefsCipher) store().secondary).decrypt(value);
        } catch (Exception e) {
            return null;
        }
    }

    public String decryptPayload(String value) {
        return decode(value);
    }

    public String getStoredString(String value) {
        return decode(value);
    }
}
