package network

import android.content.Context

/** Whether the device can reach the Internet now. */
fun isInternetAvailable(context: Context): Boolean = NetworkUtils.isInternetAvailable(context)
