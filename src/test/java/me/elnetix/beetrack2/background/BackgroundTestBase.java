package me.elnetix.beetrack2.background;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Before;

import me.elnetix.beetrack2.AppTestBase;

/** Tests of work the app hands to WorkManager. */
public abstract class BackgroundTestBase extends AppTestBase {

    /**
     * WorkManager for this test's app, as androidx.startup's provider starts it on a device (the sandbox never
     * queries that provider): default executors, so work runs off the main thread as on a device, over an
     * in-memory database as WorkManager's own test set-up uses.
     */
    @Before
    public void startWorkManager() {
        // The sandbox names the process but leaves ApplicationInfo.processName empty, so WorkManager is told
        // which process is the app's default one (else it thinks it runs elsewhere and never schedules).
        Configuration configuration = new Configuration.Builder()
                .setDefaultProcessName(Application.getProcessName()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }
}
