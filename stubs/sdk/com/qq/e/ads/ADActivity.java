// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad".
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
