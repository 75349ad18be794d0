// Stand-in for an ad SDK's reward ad piece (com.meishu; the ad service is not rebuilt): a records
// each (owner, flag) it is handed.
package com.meishu.sdk.meishu_ad.reward;

import java.util.ArrayList;
import java.util.List;

public final class i {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void a(i owner, boolean flag) {
        calls.add(new Object[] {owner, flag});
    }
}
