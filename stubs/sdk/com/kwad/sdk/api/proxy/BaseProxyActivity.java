// Stand-in for the Kuaishou ad SDK (not served by any registry): answers every load with "no ad".
package com.kwad.sdk.api.proxy;

import android.app.Activity;

public class BaseProxyActivity extends Activity {
}
