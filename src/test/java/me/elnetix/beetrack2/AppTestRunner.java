package me.elnetix.beetrack2;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Robolectric, with Retrofit told it runs on Android: on a phone Retrofit hands its callbacks to the
 * main thread because the VM is Dalvik, and the app's callbacks touch views. OkHttp keeps the JVM's
 * TLS: its platform is chosen before the VM name is set, and the name is set back once the app has
 * been created.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        // Loaded into the sandbox's class loader before the VM name changes, so OkHttp settles on
        // its JVM platform and TLS.
        Class.forName("okhttp3.internal.platform.Platform", true, loader);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod);
            // Initialised while the name still reads Dalvik and after the app exists, so Retrofit
            // takes its Android platform with main-thread callbacks.
            Class.forName("retrofit2.Platform", true, loader);
        } finally {
            // Restored even when setup throws, so later tests see the real VM name.
            System.setProperty("java.vm.name", vm);
        }
    }
}
