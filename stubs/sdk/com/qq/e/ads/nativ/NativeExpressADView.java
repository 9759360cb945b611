// Stand-in for the Tencent GDT ad SDK (not served by any registry): a blank app-download ad; a click asks the download-confirm listener.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.qq.e.comm.compliance.ApkDownloadComplianceInterface;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

public class NativeExpressADView extends FrameLayout implements ApkDownloadComplianceInterface {
    private NativeExpressAD.NativeExpressADListener listener;
    private DownloadConfirmListener confirmListener;
    /** The user's answer to the download confirmation; null until answered. */
    public Boolean downloadConfirmed;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public NativeExpressADView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> {
            listener.onADClicked(this);
            if (confirmListener != null && getContext() instanceof Activity) {
                confirmListener.onDownloadConfirm((Activity) getContext(), 0, "", new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        downloadConfirmed = true;
                        listener.onADLeftApplication(NativeExpressADView.this);
                    }

                    @Override
                    public void onCancel() {
                        downloadConfirmed = false;
                    }
                });
            }
        });
    }

    /**
     * Render succeeds at once here, and exposure is reported in the same call whether or not the
     * view is on screen; the SDK renders its template first and reports exposure only when the ad
     * is seen.
     */
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(this);
            listener.onADExposure(this);
        }
    }

    @Override
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }
}
