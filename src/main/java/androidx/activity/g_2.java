/*
 * Packs a deferred action into a Runnable: a selects the branch in run(), c and d hold its two
 * objects and b an int. The first two constructors store the same values but take them in
 * different orders, and the third fixes a at 5 for a BottomSheetBehavior. The branches deliver an
 * activity result for a request code, report a failed IntentSender launch, apply a typeface and
 * style to a TextView, dispatch an Intent with an int, record one finished future into a combined
 * ListFuture, and set a bottom sheet state.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import checks.Preconditions;
import futures.FutureUtils;
import futures.ListFuture;
import intents.IntentDispatcher;
import app.pending.ActivityResultCallback;
import app.pending.ActivityResultRegistry;
import pending.PendingLauncher;
import results.ResultHolder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public final class g_2 implements Runnable {
    public final int a;
    public final Object c;
    public final Object d;
    public final int b;

    public g_2(Object target, int index, Object argument, int kind) {
        this.a = kind;
        this.c = target;
        this.b = index;
        this.d = argument;
    }

    public g_2(Object argument, Object target, int index, int kind) {
        this.a = kind;
        this.d = argument;
        this.c = target;
        this.b = index;
    }

    public g_2(BottomSheetBehavior bottomSheetBehavior, View child, int state) {
        this.a = 5;
        this.c = bottomSheetBehavior;
        this.d = child;
        this.b = state;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0: {
                ActivityResultRegistry registry = (ActivityResultRegistry) this.c;
                Object value = ((ResultHolder) this.d).value;
                // b is the request code here; a code with no mapped key drops the value without
                // delivering or storing it.
                String key = (String) registry.codeToKey.get(this.b);
                if (key != null) {
                    PendingLauncher pendingLaunch = (PendingLauncher) registry.keyToLauncher.get(key);
                    ActivityResultCallback callback;
                    // With a callback, the value is delivered only if the key was still in
                    // launchedKeys, and removing it there means a second run for the same key
                    // delivers nothing; with no launcher or callback, the value is moved into
                    // pendingResults instead.
                    if (pendingLaunch != null && (callback = pendingLaunch.callback) != null) {
                        if (registry.launchedKeys.remove(key)) {
                            callback.onResult(value);
                            return;
                        }
                        return;
                    }
                    registry.pendingActivityResults.remove(key);
                    registry.pendingResults.put(key, value);
                    return;
                }
                return;
            }
            case 1: {
                ActivityResultRegistry registry = (ActivityResultRegistry) this.c;
                Intent intent = new Intent();
                intent.setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                intent.putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                        (IntentSender.SendIntentException) this.d);
                // Reports result code 0 (Activity.RESULT_CANCELED) with the exception in the
                // intent, so the launch failure reaches request code b through the same path as an
                // ordinary result.
                registry.handleActivityResult(this.b, 0, intent);
                return;
            }
            case 2: {
                TextView textView = (TextView) this.d;
                // In this branch c is the Typeface and d the TextView, and b is the style.
                Typeface typeface = (Typeface) this.c;
                int style = this.b;
                textView.setTypeface(typeface, style);
                return;
            }
            case 3: {
                IntentDispatcher dispatcher = (IntentDispatcher) this.d;
                Intent intent = (Intent) this.c;
                dispatcher.dispatch(this.b, intent);
                return;
            }
            case 4: {
                ListFuture listFuture = (ListFuture) this.c;
                int i = this.b;
                Future future = (Future) this.d;
                // allMustSucceed decides whether a failing dependency fails the whole combined
                // future; when false, the slot keeps what it held and only the count drops.
                boolean failed = listFuture.allMustSucceed;
                AtomicInteger decrementedCount = listFuture.remaining;
                ArrayList values = listFuture.values;
                // Reaching this when already done or with values cleared is accepted only when
                // failures propagate, else checkState throws; either way it returns before the
                // try, so remaining is not decremented.
                if (listFuture.isDone() || values == null) {
                    Preconditions.checkState(failed, "Future was done before all dependencies completed");
                    return;
                }
                try {
                    Preconditions.checkState(future.isDone(), "Tried to set value from future which is not done");
                    values.set(i, FutureUtils.getDone(future));
                } catch (CancellationException e) {
                    if (failed) {
                        listFuture.cancel(false);
                    }
                } catch (ExecutionException e) {
                    if (failed) {
                        listFuture.completer.d(e.getCause());
                    }
                } catch (RuntimeException e) {
                    if (failed) {
                        listFuture.completer.d(e);
                    }
                } catch (Error e) {
                    // An Error completes the combined future with that Error whatever
                    // allMustSucceed holds.
                    listFuture.completer.d(e);
                } finally {
                    // Complete the combined future once the last dependency has reported
                    int remaining = decrementedCount.decrementAndGet();
                    // remaining must start at the number of dependencies, each running this branch
                    // once; with 3 futures, the third decrement reaches 0 and completes the
                    // combined future with a copy of values.
                    Preconditions.checkState(remaining >= 0, "Less than 0 remaining futures");
                    if (remaining == 0) {
                        ArrayList values2 = listFuture.values;
                        if (values2 != null) {
                            listFuture.completer.b(new ArrayList(values2));
                        } else {
                            // If values has been cleared by the time the count reaches 0, the
                            // combined future must already be done.
                            Preconditions.checkState(listFuture.isDone(), null);
                        }
                    }
                }
                return;
            }
            default:
                ((BottomSheetBehavior) this.c).setState(this.b);
                return;
        }
    }
}
