/*
 * Drives the app under Robolectric as a device would. startServer replaces the local game server,
 * which is kept in the JVM's system properties. start resets the app's static singletons and tears
 * down the previous run's activities. launch and run then open activities, play every scheduled
 * NetworkJob through settle, and follow the activity starts the app asks for. The static _top and
 * _alive hold the front activity and every activity opened since the last start, so start must
 * come before launch, run or opened in each test.
 */
package com.syvelia.conspiracy.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.network.NetworkJob;
import com.syvelia.conspiracy.requete.TraitementReqClient;
import com.syvelia.conspiracy.notification.ConspiracyFcmListenerService;
import com.syvelia.conspiracy.serveurlocal.ServeurLocal;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The host's part, for the start runner and the tests: the stand-in server, the push token, the
 * job scheduler's part (Robolectric only records scheduled jobs), and idling the main looper.
 */
public final class AppHost {

    /**
     * No instances: every member is static.
     */
    private AppHost() {}

    /**
     * A fresh stand-in game server for each test: the one of the previous test stops (it may come
     * from another Robolectric sandbox, whose classes are not these), and a new one, empty, serves
     * the same port, which the client read once.
     */
    public static void startServer() throws Exception {
        // Locks on System.class because the system properties outlive each Robolectric sandbox and
        // all sandboxes share them; the server instance is kept there rather than in a static
        // field for the same reason.
        synchronized (System.class) {
            Object previous = System.getProperties().get("serveur.instance");
            // Called by reflection, since the previous server's class may come from another
            // sandbox's class loader, where a cast to ServeurLocal would fail.
            if (previous != null) previous.getClass().getMethod("quitter").invoke(previous);
            // The port is picked only once per JVM, so every later server binds the port the
            // client already read.
            if (System.getProperty("serveur.port") == null) {
                // a free port, so that runs side by side don't meet; the client reads the same setting
                try (ServerSocket free = new ServerSocket(0)) {
                    // The probe socket closes at the end of the try, before ServeurLocal binds
                    // that port.
                    System.setProperty("serveur.port", String.valueOf(free.getLocalPort()));
                }
            }
            // Integer.getInteger reads the port back from the property, whether it was just set or
            // kept from an earlier test.
            System.getProperties().put("serveur.instance",
                    new ServeurLocal(Integer.getInteger("serveur.port"), ServeurLocal.KEYSTORE, ServeurLocal.PASSWORD));
        }
    }

    /** The push host hands the app its token. */
    public static void deliverPushToken() {
        // A freshly created service on every call, and every call hands over a new random token.
        ConspiracyFcmListenerService fcm = Robolectric.buildService(ConspiracyFcmListenerService.class).create().get();
        fcm.onNewToken("token-" + UUID.randomUUID());
    }

    /** Runs every pending job as the job scheduler would, until no job is left and the main looper is idle. */
    public static void settle() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        // At most 100 rounds: a job that schedules another keeps the loop going, and after the
        // hundredth round the method returns even if jobs remain.
        for (int round = 0; round < 100; round++) {
            // Idling first lets main-thread work post its jobs before the pending list is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<JobInfo> pending = scheduler.getAllPendingJobs();
            if (pending.isEmpty()) return;
            for (JobInfo info : pending) {
                // Cancelling before running takes the job out of the pending list, so it runs once
                // per scheduling; a job it schedules again shows up in the next round.
                scheduler.cancel(info.getId());
                runJob(info);
            }
        }
    }

    private static void runJob(JobInfo info) {
        // Each job gets a newly created NetworkJob service; only the job id and extras of the
        // JobInfo carry over into the JobParameters.
        NetworkJob job = Robolectric.buildService(NetworkJob.class).create().get();
        JobParameters params = new JobParameters(null, null, info.getId(), info.getExtras(), null, null, 0,
                true, false, false, null, null, null);
        job.onStartJob(params);
        // The job may finish on another thread, so the loop idles the main looper and sleeps 5 ms
        // between checks, giving up after 60 seconds or on interrupt.
        long end = System.currentTimeMillis() + 60_000;
        while (!shadowOf(job).getIsJobFinished() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { return; }
        }
        // A last idle delivers what the job posted to the main thread as it finished.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The activity in front: the one run returns and the one the next launch pauses; null right
     * after start tears everything down.
     */
    private static ActivityController<? extends Activity> _top;
    /**
     * Every activity opened since the last start, oldest first; start tears these down and opened
     * reports them.
     */
    private static final List<ActivityController<? extends Activity>> _alive = new ArrayList<>();

    /** Starts the app's activity cls in a fresh process: its static singletons are reset, nothing is in front. */
    public static Activity start(Class<? extends Activity> cls) {
        try {
            // DatabaseHandler's INSTANCE is cleared so the next use builds a new one, as in a new
            // process.
            Field db = DatabaseHandler.class.getDeclaredField("INSTANCE");
            db.setAccessible(true);
            db.set(null, null);
            // The client singleton is fetched through getInstance, and its _idConnexion, a field
            // declared on TraitementReqClient, is set to -1; setLong needs that instance to be a
            // TraitementReqClient.
            Method client = Class.forName("com.syvelia.conspiracy.network.ClientSingleton").getMethod("getInstance");
            client.setAccessible(true);
            Field session = TraitementReqClient.class.getDeclaredField("_idConnexion");
            session.setAccessible(true);
            session.setLong(client.invoke(null), -1);
            // a previous test's snackbar, still current while not collected, would hold back this one's
            Field snackbars = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field, method or class fails the test with an unchecked exception.
            throw new IllegalStateException(e);
        }
        // the previous process ends with all its activities
        for (ActivityController<? extends Activity> alive : _alive) {
            // An activity built under another application object belongs to an earlier test's
            // sandbox and is not driven through its lifecycle here.
            if (alive.get().getApplication() != context()) {
                // a previous test's, whose application is gone: only AppCompat forgets it, else a
                // change of night mode would recreate it here
                ((AppCompatActivity) alive.get()).getDelegate().onDestroy();
                continue;
            }
            // The controller steps down one state at a time, as the lifecycle needs: a resumed
            // activity is paused, then stopped, then destroyed; an already destroyed one is left
            // alone.
            Lifecycle.State state = ((LifecycleOwner) alive.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) alive.pause();
            if (state.isAtLeast(Lifecycle.State.STARTED)) alive.stop();
            if (state != Lifecycle.State.DESTROYED) alive.destroy();
        }
        _alive.clear();
        // Empties Robolectric's record of started intents, so run does not reopen what the
        // torn-down activities asked for.
        while (shadowOf((Application) context()).getNextStartedActivity() != null) {
            // starts asked by the previous process
        }
        _top = null;
        // An explicit intent to cls, so launch can resolve the class from its component.
        return launch(new Intent(context(), cls));
    }

    /** Launches an activity as the system does for an explicit intent, then runs the app until it settles. */
    public static Activity launch(Intent intent) {
        try {
            // Only explicit intents work: the class comes from the component's class name, and an
            // intent without a component fails here.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (_top != null) {
                // The previous front activity is paused and stopped; it is destroyed only if it is
                // finishing, otherwise it stays in _alive as on a back stack.
                _top.pause().stop();
                if (_top.get().isFinishing()) _top.destroy();
            }
            // setup takes the new activity through create, start, resume and visible.
            _top = Robolectric.buildActivity(cls, intent).setup();
            _alive.add(_top);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // run settles jobs and opens any activity this one starts, so the activity returned may
        // not be of the launched class.
        return run();
    }

    /** Runs jobs and opens the activities the app starts, until nothing is left to do; returns the activity in front. */
    public static Activity run() {
        Intent next;
        // Jobs run first, since their results may be what makes the app start an activity.
        settle();
        // Robolectric hands back the newest start first: they open in the order the app asked for them
        List<Intent> started = new ArrayList<>();
        while ((next = shadowOf((Application) context()).getNextStartedActivity()) != null) started.add(0, next);
        // The app's own activities are launched, Google sign-in gets an immediate result, and any
        // other started intent is dropped.
        for (Intent asked : started) {
            if (asked.getComponent() != null && asked.getComponent().getPackageName().equals(context().getPackageName())) {
                // launch calls run itself, so activities that this one starts open before the next
                // intent in the list.
                launch(asked);
            } else if ("com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(asked.getAction())) {
                // Google's account picker: the user picks the device account, the result carries it
                shadowOf(_top.get()).receiveResult(asked, Activity.RESULT_OK, asked);
                // The result may lead to new jobs and starts, so the app runs again.
                run();
            }
        }
        // _top must already be set, so run is valid only after start or launch.
        return _top.get();
    }

    /** The activities opened since the app's start, oldest first. */
    public static List<Activity> opened() {
        List<Activity> opened = new ArrayList<>();
        for (ActivityController<? extends Activity> alive : _alive) opened.add(alive.get());
        return opened;
    }

    /** Visible texts of a view tree, in drawing order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree adds
        // nothing.
        if (!v.isShown()) return;
        // Empty texts are skipped; a view's own text comes before its children's, depth first.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /**
     * The application of the current Robolectric sandbox, which changes from test to test; start
     * compares each activity's application against it.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
