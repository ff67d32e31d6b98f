/*
 * Adapts a Kotlin function into a LiveData Observer by passing each onChanged value to it;
 * equality and hash come from the wrapped function, so two adapters over the same function compare
 * equal.
 */
package com.google.android.libraries.places.widget

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class zzp(private val zza: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
   override fun equals(other: Any?): Boolean = other is Observer<*> &&
               other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()

   override fun getFunctionDelegate(): Function<*> = zza

   override fun hashCode(): Int = getFunctionDelegate().hashCode()

   override fun onChanged(value: Any?) {
      zza.invoke(value)
   }
}
