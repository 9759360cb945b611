// Stand-in for the EasyPhotos picker screen (not served by any registry); the rest of the picker is added elsewhere.
package com.huantansheng.easyphotos.ui;

import androidx.appcompat.app.AppCompatActivity;

public class EasyPhotosActivity extends AppCompatActivity {
}
