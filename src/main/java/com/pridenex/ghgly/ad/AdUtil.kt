package com.pridenex.ghgly.ad

import android.app.Activity
import android.view.ViewGroup

/**
 * Stand-in for the ad network, which is a service that is not rebuilt here: the feed shows
 * nothing, and a screen or reward ad "plays" at once and reports onSuccess.
 */
object AdUtil {

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    fun requestFeedsAd(activity: Activity, container: ViewGroup) {
    }

    fun requestScreenAd(activity: Activity, listener: AdListener) {
        listener.onSuccess()
    }

    fun requestRewardAd(activity: Activity, listener: AdListener) {
        listener.onSuccess()
    }
}
