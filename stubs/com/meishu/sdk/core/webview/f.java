// Stand-in for an ad SDK's web view helper (com.meishu; the ad service is not rebuilt): the
// callback interface a_2 that takes a flag.
package com.meishu.sdk.core.webview;

public final class f {
    public interface a_2 {
        void a(boolean flag);
    }
}
