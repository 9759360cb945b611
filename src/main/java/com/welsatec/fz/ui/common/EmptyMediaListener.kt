/*
 * Implements NativeADMediaListener with empty bodies so ad video views can be bound when no
 * playback events need handling. Every callback is ignored.
 */
package com.welsatec.fz.ui.common

import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError

class EmptyMediaListener : NativeADMediaListener {
    override fun onVideoInit() {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoReady() {

    }

    override fun onVideoLoaded(videoDuration: Int) {

    }

    override fun onVideoStart() {

    }

    override fun onVideoPause() {

    }

    override fun onVideoResume() {

    }

    override fun onVideoCompleted() {

    }

    override fun onVideoError(error: AdError?) {

    }

    override fun onVideoStop() {

    }

    override fun onVideoClicked() {

    }
}
