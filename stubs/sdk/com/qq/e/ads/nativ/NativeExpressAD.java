// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad" unless a test sets blankAd.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.Collections;
import java.util.List;

public class NativeExpressAD {
    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    /** Test hook: true answers loads with one blank app-download ad instead of "no ad". */
    public static volatile boolean blankAd = false;

    private final Context context;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    /**
     * Count is ignored here, so at most one view comes back; the SDK may return up to count ads.
     */
    public void loadAD(int count) {
        boolean fill = blankAd;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) listener.onADLoaded(Collections.singletonList(new NativeExpressADView(context, listener)));
            else listener.onNoAD(new AdError(5004, "没有广告"));
        });
    }
}
