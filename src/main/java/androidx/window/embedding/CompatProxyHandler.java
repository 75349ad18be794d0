/*
 * Implements a reflective invocation handler whose mode, fixed at construction, picks where every
 * proxied call goes: mode 0 forwards to EmbeddingCompat.Companion.a, any other value to
 * GDTAdConfig.a, with arguments passed unchanged.
 */
package androidx.window.embedding;

import com.meishu.sdk.platform.gdt.GDTAdConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class CompatProxyHandler implements InvocationHandler {
    public final int mode;

    public CompatProxyHandler(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        switch (this.mode) {
            case 0:
                return ((EmbeddingCompat.Companion) null).a(obj, method, objArr);
            default:
                return GDTAdConfig.a(obj, method, objArr);
        }
    }
}
