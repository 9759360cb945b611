// Stand-in for the private stats SDK com.shyz.bigdata.clientanaytics (obfuscated names kept): error listener.
package com.shyz.bigdata.clientanaytics.lib;

public interface l_2 {
    void a(int code);

    void onError(Throwable e);
}
