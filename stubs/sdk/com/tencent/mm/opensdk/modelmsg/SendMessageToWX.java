// Stand-in for the WeChat OpenSDK (the WeChat app is not here): the share request type (only its type is used).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        @Override
        public int getType() {
            return 2; // COMMAND_SENDMESSAGE_TO_WX
        }
    }
}
