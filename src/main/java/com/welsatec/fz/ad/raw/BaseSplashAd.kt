/*
 * Holds one optional no-argument handler for each splash-ad event and exposes them through plain
 * getter and setter pairs. A concrete ad class supplies its name through getAdName and fires an
 * event by reading the handler with its getter and invoking it if present. Callers register
 * handlers with the setters before loading.
 */
package com.welsatec.fz.ad.raw

abstract class BaseSplashAd {
    // 广告回调
    /** 预加载回调 */
    private var onLoaded: (() -> Unit)? = null

    /** 预加载失败回调 */
    private var onFailed: (() -> Unit)? = null

    /** 曝光回调 */
    private var onExposed: (() -> Unit)? = null

    /** 展示失败回调 */
    private var onShowFailed: (() -> Unit)? = null

    /** 关闭回调 */
    private var onDismissed: (() -> Unit)? = null

    /** 点击回调 */
    private var onClicked: (() -> Unit)? = null

    private var onPresented: (() -> Unit)? = null

    abstract fun getAdName(): String

    /**
     * Each getter returns null until its setter has been called, so callers invoke the result with
     * ?.invoke().
     */
    fun getOnDismissed(): (() -> Unit)? = onDismissed
    fun getOnFailed(): (() -> Unit)? = onFailed
    fun getOnLoaded(): (() -> Unit)? = onLoaded
    fun getOnPresented(): (() -> Unit)? = onPresented
    fun getOnExposed(): (() -> Unit)? = onExposed
    fun getOnShowFailed(): (() -> Unit)? = onShowFailed
    fun getOnClicked(): (() -> Unit)? = onClicked

    /**
     * Each setter replaces any earlier handler for that event, and passing null removes it.
     */
    fun setOnDismissed(onDismissed: (() -> Unit)?) {
        this.onDismissed = onDismissed
    }

    fun setOnFailed(onFailed: (() -> Unit)?) {
        this.onFailed = onFailed
    }

    fun setOnLoaded(onLoaded: (() -> Unit)?) {
        this.onLoaded = onLoaded
    }

    fun setOnPresented(onPresented: (() -> Unit)?) {
        this.onPresented = onPresented
    }

    fun setOnExposed(onExposed: (() -> Unit)?) {
        this.onExposed = onExposed
    }

    fun setOnShowFailed(onShowFailed: (() -> Unit)?) {
        this.onShowFailed = onShowFailed
    }

    fun setOnClicked(onClicked: (() -> Unit)?) {
        this.onClicked = onClicked
    }
}
