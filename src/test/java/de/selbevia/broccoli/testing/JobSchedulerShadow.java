package de.selbevia.broccoli.testing;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test stand-in for the part of Android's job scheduler that Robolectric leaves out: work enqueued
 * with JobScheduler.enqueue (as JobIntentService.enqueueWork does on Android 8+). Robolectric keeps
 * the job and drops the work. This one keeps the job too, then runs the work as the system does:
 * on the main thread it creates the job's service, hands the work's intent to the service's
 * onHandleWork on a background thread (one piece of work at a time, like JobIntentService's
 * processor), and destroys the service afterwards; once no work of the job is left, the job is no
 * longer pending. An exception thrown by the work is rethrown on the main thread, so the test that
 * idles the main looper sees it.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class JobSchedulerShadow extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    /** Work enqueued and not yet done, per job id. */
    private final Map<Integer, Integer> openWork = new HashMap<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        int result = super.enqueue(job, work);
        synchronized (openWork) {
            openWork.merge(job.getId(), 1, Integer::sum);
        }
        Handler main = new Handler(Looper.getMainLooper());
        Intent intent = work.getIntent();
        main.post(() -> {
            ServiceController<? extends Service> service = Robolectric.buildService(serviceClass(job), intent).create();
            WORKER.execute(() -> {
                try {
                    Method onHandleWork = findOnHandleWork(service.get().getClass());
                    onHandleWork.setAccessible(true);
                    onHandleWork.invoke(service.get(), intent);
                    main.post(() -> {
                        service.destroy();
                        synchronized (openWork) {
                            if (openWork.merge(job.getId(), -1, Integer::sum) == 0) cancel(job.getId());
                        }
                    });
                } catch (InvocationTargetException e) {
                    main.post(() -> {
                        throw new IllegalStateException("job work failed: " + intent, e.getCause());
                    });
                } catch (ReflectiveOperationException e) {
                    main.post(() -> {
                        throw new IllegalStateException(e);
                    });
                }
            });
        });
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(JobInfo job) {
        try {
            return (Class<? extends Service>) Class.forName(job.getService().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findOnHandleWork(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod("onHandleWork", Intent.class);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type + ".onHandleWork(Intent)");
    }
}
