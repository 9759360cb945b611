// Stand-in for EasyPhotos' album screen (not served): the device's photos in a grid; a tap returns that photo.
package com.huantansheng.easyphotos.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class EasyPhotosActivity extends AppCompatActivity {
    /** The key of the picked photos (an ArrayList of Photo) in the result. */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    /** Loads the grid's photos; set by PhotoPicker.createAlbum. */
    public static ImageEngine imageEngine;

    private static final String PERMISSION = Build.VERSION.SDK_INT >= 33
            ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            showPhotos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{PERMISSION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showPhotos();
        else finish();
    }

    /** The photos of the media store, newest first; GIFs only when the album was asked for them. */
    private void showPhotos() {
        List<Photo> photos = new ArrayList<>();
        boolean gif = getIntent().getBooleanExtra("gif", false);
        String[] columns = {Media._ID, Media.DISPLAY_NAME, Media.DATA, Media.MIME_TYPE};
        try (Cursor c = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (!gif && "image/gif".equals(c.getString(3))) continue;
                Uri uri = ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, c.getLong(0));
                photos.add(new Photo(c.getString(1), uri, c.getString(2), c.getString(3)));
            }
        }
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView cell = new ImageView(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 3));
                cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Photo photo = photos.get(position);
                imageEngine.loadPhoto(EasyPhotosActivity.this, photo.uri, (ImageView) holder.itemView);
                // A tap returns that one photo at once with RESULT_OK, and there is no folder list
                // or camera; the library's album lets the user select several photos and return
                // them together.
                holder.itemView.setOnClickListener(v -> {
                    ArrayList<Photo> picked = new ArrayList<>();
                    picked.add(photo);
                    setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, picked));
                    finish();
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
        setContentView(grid);
    }
}
