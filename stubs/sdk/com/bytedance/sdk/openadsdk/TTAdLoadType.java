// Stand-in for the Pangle/TT (bytedance openadsdk) ad SDK (not served by any registry): answers every load with "no ad".
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    PRELOAD
}
