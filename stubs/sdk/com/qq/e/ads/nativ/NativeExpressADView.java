// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad".
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeExpressADView extends FrameLayout implements ApkDownloadComplianceInterface {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void render() {
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
