package fm.radio.sanity.radiofm;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test host setup, run in each Robolectric sandbox before its tests: Retrofit picks its platform
 * once, from the "java.vm.name" of the runtime, and on Android ("Dalvik") it delivers callbacks on
 * the main looper, as the app's screens expect. Robolectric runs on the JVM, so the runtime is
 * named here, before any test code touches Retrofit. OkHttp, which also reads the name, keeps its
 * JVM platform: it is set up first.
 */
public final class AndroidCallbackPlatform implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        if (!"Dalvik".equals(vm)) {
            System.setProperty("radiofm.host.vm", vm);
        }
        try {
            System.setProperty("java.vm.name", System.getProperty("radiofm.host.vm"));
            Class.forName("okhttp3.internal.platform.Platform", true, AndroidCallbackPlatform.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", "Dalvik");
        }
    }
}
