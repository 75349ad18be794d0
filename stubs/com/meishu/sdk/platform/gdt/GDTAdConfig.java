// Stand-in for an ad SDK's config (com.meishu; the ad service is not rebuilt): the handler of its
// proxy records each call and does nothing.
package com.meishu.sdk.platform.gdt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class GDTAdConfig {
    public static final List<Object[]> calls = new ArrayList<>();

    public static Object a(Object proxy, Method method, Object[] args) {
        calls.add(new Object[] {proxy, method, args});
        return null;
    }
}
