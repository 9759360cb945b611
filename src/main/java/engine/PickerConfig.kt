/*
 * Lets the EasyPhotos picker show album photos through Glide. The object itself is the engine, and
 * getInstance returns it.
 */
package engine

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.huantansheng.easyphotos.engine.ImageEngine

/**
 * The photo picker's image engine: Glide loads the album's photos.
 */
object PickerConfig : ImageEngine {

    fun getInstance(): PickerConfig = this

    override fun loadPhoto(context: Context, uri: Uri, imageView: ImageView) {
        // centerCrop fills the cell and cuts off whatever overflows it.
        Glide.with(context).load(uri).centerCrop().into(imageView)
    }
}
