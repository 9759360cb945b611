// Stand-in for EasyPhotos' entry class (com.huantansheng.easyphotos.EasyPhotos, not served), under the name the app calls: the album and the media scan.
package picker;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;

public final class PhotoPicker {
    private PhotoPicker() {
    }

    /** The album of the device's photos, opened from a fragment that gets the result. */
    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        EasyPhotosActivity.imageEngine = engine;
        return new AlbumBuilder(fragment);
    }

    /** Tells the media store of files written (EasyPhotos.notifyMedia). */
    public static void scanFile(Context context, File... files) {
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) paths[i] = files[i].getAbsolutePath();
        MediaScannerConnection.scanFile(context, paths, null, null);
    }

    public static final class AlbumBuilder {
        private final Fragment fragment;
        private boolean gif;

        AlbumBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** Used by the camera, which this album does not offer. */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCleanMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setGif(boolean show) {
            gif = show;
            return this;
        }

        /** Only photos are listed. */
        public AlbumBuilder setVideo(boolean show) {
            return this;
        }

        /** The picked photos come back under EasyPhotosActivity.RESULT_PHOTOS. */
        public void start(int requestCode) {
            fragment.startActivityForResult(new Intent(fragment.requireContext(), EasyPhotosActivity.class)
                    .putExtra("gif", gif), requestCode);
        }
    }
}
