package app.mainthread;

import plugins.SchedulerPlugins;

public abstract class MainThreadPlugin {
    // Assigned in the static block so that reading it runs the registration below.
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // Registration runs once, when DEFAULT_VALUE is first read and the class loads.
        SchedulerPlugins.setMainThreadCallable(new MainThreadCallable());
    }
}
