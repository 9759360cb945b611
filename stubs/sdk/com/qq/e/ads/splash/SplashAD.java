// Stand-in for the Tencent GDT ad SDK (not served by any registry): answers every load with "no ad" unless a test sets fill.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public class SplashAD implements ApkDownloadComplianceInterface {
    /** How fetchAdOnly answers: no ad (default), a blank ad with a skip button, or not at all (a stalled network). */
    public enum Fill { NO_AD, BLANK_AD, SILENT }

    /** Test hook: the answer to the next loads. */
    public static volatile Fill fill = Fill.NO_AD;

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        // No request is made; the real fetchAdOnly loads an ad over the network.
        Fill f = fill;
        if (f == Fill.SILENT) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (f == Fill.BLANK_AD) listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            else listener.onNoAD(new AdError(5004, "没有广告"));
        });
    }

    /** Shows the blank ad: its skip button dismisses it. */
    public void showAd(ViewGroup container) {
        // Only a skip label, with no countdown or onADTick, unlike the real splash.
        TextView skip = new TextView(container.getContext());
        skip.setText("跳过");
        skip.setOnClickListener(v -> listener.onADDismissed());
        container.addView(skip);
        listener.onADPresent();
        listener.onADExposure();
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
