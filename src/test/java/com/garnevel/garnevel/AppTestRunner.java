package com.garnevel.garnevel;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for every test: the JNI key library binds to one class loader, so Jniaes is loaded once by
 * the test class loader and shared by all sandboxes; so is the stand-in server, which every test reaches through
 * the app's URL settings, which it sets when the runner starts it, before any app class loads.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServerHolder.start();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return AppTestLifecycle.class;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.garnevel.garnevel.ndk.Jniaes")
                .doNotAcquirePackage("com.garnevel.stubserver.")
                .doNotAcquirePackage("com.google.gson.")
                .doNotAcquireClass("com.garnevel.garnevel.StubServerHolder")
                .build();
    }
}
