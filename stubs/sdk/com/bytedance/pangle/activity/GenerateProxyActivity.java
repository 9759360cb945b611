// Stand-in for the Pangle/TT ad SDK's plugin proxy activity (not served by any registry).
package com.bytedance.pangle.activity;

import android.app.Activity;

public class GenerateProxyActivity extends Activity {
}
