/*
 * Configures Glide for the whole app. The annotation registers this class as the app module. Its
 * options set the memory cache, bitmap pool and disk cache sizes when Glide initialises. Its
 * component registration routes every GlideUrl load through one shared OkHttp client.
 */
package com.welsatec.fz.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.welsatec.fz.utils.progress.ProgressManager
import java.io.InputStream

@com.bumptech.glide.annotation.GlideModule
class FzGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // Asks for two screens' worth of memory cache; the calculator may lower this to fit the
        // device's memory limits.
        val calculator = MemorySizeCalculator.Builder(context).setMemoryCacheScreens(2f)
            .build()
        builder.setMemoryCache(LruResourceCache(calculator.memoryCacheSize.toLong()))
        // A fixed pool limit of 31457280 bytes (30 * 1024 * 1024), set independently of the
        // calculator above.
        builder.setBitmapPool(LruBitmapPool(31457280))

        //设置磁盘缓存大小为100M
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(context, "image_cache", 100 * 1024 * 1024)
        )
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)
        // replace removes the default GlideUrl-to-InputStream loaders, so network images load only
        // through the ProgressManager client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient())
        )
    }

}
