/*
 * Resolves one flag value from an override, a cached value, a supplier or a default. A non-null
 * override always wins, and when FlagConfig.enabled is null the default is returned. On the main
 * thread only cachedValue, or the default if it is null, is read under the shared lock. On a
 * worker thread get first reloads cachedValue for every flag in MeasurementConstants.flags, then
 * calls this flag's own supplier again and returns that fresh result.
 */
package app.measurement;

import java.util.List;

public final class FlagCache {
    /**
     * This lock is static, so one lock covers cache writes and main-thread reads for all
     * instances.
     */
    public static final Object sharedLock = new Object();
    public final Object instanceLock = new Object();
    public final Object defaultValue;
    public final Object fallback;
    public final String name;
    public volatile Object cachedValue = null;
    public final MediaItemLoader supplier;

    public FlagCache(String name, Object defaultValue, Object fallback, MediaItemLoader supplier) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.fallback = fallback;
        this.supplier = supplier;
    }

    public final Object get(Object testingOverride) {
        // acquire and release the instance lock before reading
        synchronized (instanceLock) {
        }
        if (testingOverride != null) {
            return testingOverride;
        }
        if (FlagConfig.enabled == null) {
            return this.defaultValue;
        }
        synchronized (sharedLock) {
            if (ThreadUtils.isMainThread()) {
                return cachedValue == null ? this.defaultValue : cachedValue;
            }
        }

        // refresh the cached value of every registered flag from its supplier
        try {
            List flags = MeasurementConstants.flags;
            // A SecurityException from any supplier ends the whole loop, so flags after it keep
            // their earlier cached values. An IllegalStateException affects only that flag, which
            // is then cached as null.
            for (FlagCache flag : (List<FlagCache>) flags) {
                if (ThreadUtils.isMainThread()) {
                    throw new IllegalStateException("Refreshing flag cache must be done on a worker thread.");
                }
                Object value = null;
                try {
                    MediaItemLoader supplier = flag.supplier;
                    if (supplier != null) {
                        value = supplier.load();
                    }
                } catch (IllegalStateException ignored) {
                }
                Object lock;
                lock = sharedLock;
                synchronized (lock) {
                    flag.cachedValue = value;
                }
            }
        } catch (SecurityException ignored) {
        }

        // The result comes from a new load, not from cachedValue, so if this instance is in the
        // registered list its supplier runs twice per call. A null supplier, or either exception,
        // yields defaultValue.
        MediaItemLoader supplier = this.supplier;
        if (supplier == null) {
            return this.defaultValue;
        } else {
            try {
                return supplier.load();
            } catch (SecurityException ignored) {
                return this.defaultValue;
            } catch (IllegalStateException ignored) {
                return this.defaultValue;
            }
        }
    }
}
