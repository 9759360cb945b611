// Stand-in for the WeChat OpenSDK (the WeChat app is not here): WeChat's answer to a pay request.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return 5; // COMMAND_PAY_BY_WX
    }
}
