package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.platform.Services;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.jspecify.annotations.Nullable;

/**
 * Optional Iris integration: asks through its API, looked up reflectively on first use, whether
 * the shadow pass is being rendered, so status overlays are not drawn into it.
 */
public final class ShaderCompat {
    /**
     * Set before the lookup, so a failed lookup is never retried.
     */
    private static boolean initialized;
    @Nullable
    private static Object irisApi;
    @Nullable
    private static MethodHandle isRenderingShadowPass;

    private ShaderCompat() {
    }

    public static boolean isRenderingShadowPass() {
        if (!initialized) {
            init();
        }
        // Without Iris, or after any failure, the shadow pass is never reported.
        if (irisApi == null || isRenderingShadowPass == null) {
            return false;
        }
        try {
            return (boolean) isRenderingShadowPass.invoke(irisApi);
        } catch (Throwable e) {
            // Drop the API for good so a failing call is not retried every frame.
            irisApi = null;
            return false;
        }
    }

    private static void init() {
        initialized = true;
        if (!Services.PLATFORM.isModLoaded("iris")) {
            return;
        }
        try {
            // Only loaded when Iris is present, so the class is never looked up without it.
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            irisApi = lookup.findStatic(api, "getInstance", MethodType.methodType(api)).invoke();
            isRenderingShadowPass = lookup.findVirtual(api, "isRenderingShadowPass",
                    MethodType.methodType(boolean.class));
        } catch (Throwable e) {
            Constants.LOG.warn("Iris is installed but its API could not be found; pet status"
                    + " overlays may cast shadows", e);
            // Also clears an instance already obtained, so a partial lookup counts as a failure.
            irisApi = null;
        }
    }
}
