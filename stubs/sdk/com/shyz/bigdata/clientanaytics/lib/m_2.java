// Stand-in for the private stats SDK com.shyz.bigdata.clientanaytics (obfuscated names kept): result listener; a() = started.
package com.shyz.bigdata.clientanaytics.lib;

public interface m_2 {
    void a();

    void b();

    void c();
}
