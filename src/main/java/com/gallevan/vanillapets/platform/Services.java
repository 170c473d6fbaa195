package com.gallevan.vanillapets.platform;

import com.gallevan.vanillapets.platform.services.IPlatformHelper;

import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;

/** Loader services, found through META-INF/services. */
public final class Services {
    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    private Services() {
    }

    /**
     * Both loaders' helpers ship in one jar; the one whose loader is absent fails to load, so the
     * first that loads belongs to the running loader.
     */
    public static <T> T load(Class<T> type) {
        for (ServiceLoader.Provider<T> provider : ServiceLoader.load(type, Services.class.getClassLoader()).stream().toList()) {
            try {
                return provider.get();
            } catch (ServiceConfigurationError | LinkageError e) {
                // That loader is not installed.
            }
        }
        throw new IllegalStateException("No " + type.getName() + " for the running loader");
    }
}
