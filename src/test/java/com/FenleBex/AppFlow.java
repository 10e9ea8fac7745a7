package com.FenleBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FenleBex.Activity.HomeActivity;
import com.FenleBex.Activity.LoginActivity;
import com.FenleBex.Constant.Constant;
import com.FenleBex.Constant.QuickStartPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app as a person uses it, for the tests: the backend stand-in on the port of the app's setting, the
 * device unlock played by Robolectric's biometric shadows, and the screens started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppFlow {
    public static final String MEMBER = "FB100001";
    public static final String PASSWORD = "123456";

    protected Backend backend;
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    @Before
    public void startBackend() {
        backend = Backend.start(URI.create(Constant.BASE_URL).getPort());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts MainActivity, the launcher, on a device that can authenticate, until it prompts. */
    protected MainActivity launch() {
        Shadow.<ShadowBiometricManager>extract(RuntimeEnvironment.getApplication()
                .getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return main;
    }

    /** Starts MainActivity, unlocks the device and returns the screen that the gate opened. */
    protected Activity unlock() {
        MainActivity main = launch();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("the unlock opened no screen", next);
        return start(next);
    }

    /** Signs in through the unlock and LoginActivity and returns the HomeActivity that sign-in opened. */
    protected HomeActivity signIn(String id, String password) {
        LoginActivity login = (LoginActivity) unlock();
        type(login, R.id.edt_loginActivity_username, id);
        type(login, R.id.ed_password, password);
        login.findViewById(R.id.login).performClick();
        return (HomeActivity) next(login, HomeActivity.class);
    }

    protected HomeActivity signIn() {
        return signIn(MEMBER, PASSWORD);
    }

    /** Waits for the screen that the given one starts, checks its class and starts it. */
    protected Activity next(Activity from, Class<?> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return start(started[0]);
    }

    protected Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves a screen that start() opened: pauses, stops and destroys it now, as back does. */
    protected void destroy(Activity activity) {
        controllers.get(activity).pause().stop().destroy();
    }

    /** Pulls a list down to reload it, as the user's swipe does. */
    protected static void refresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Leaves a screen at once, while its request is under way: the answer, when it comes, shows nothing. */
    protected void leaveBeforeTheAnswer(Activity screen) {
        int toasts = ShadowToast.shownToastCount();
        int dialogs = ShadowDialog.getShownDialogs().size();
        leave(screen);
        assertEquals("a toast came after leaving", toasts, ShadowToast.shownToastCount());
        assertEquals("a dialog came after leaving", dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** Opens a drawer screen and leaves Home before the screen's first answers arrive; returns its view. */
    protected View openAndLeave(HomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        View screen = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        leave(home);
        return screen;
    }

    /** Destroys a screen and lets the answers under way come; none may reach it and fail there. */
    private void leave(Activity screen) {
        List<Throwable> failed = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(failed::add);
        try {
            destroy(screen);
            settle();
            idle();
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals("an answer reached the screen after it was left", List.of(), failed);
    }

    /** Checks a list that the stored member has no rows for, then refreshes it as MEMBER: the rows show. */
    protected static void emptyThenRows(View screen, int swipe, int list, int placeholder) {
        waitFor(() -> screen.findViewById(placeholder).getVisibility() == View.VISIBLE);
        sessionOf(MEMBER);
        refresh(screen.findViewById(swipe));
        RecyclerView rows = screen.findViewById(list);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, screen.findViewById(placeholder).getVisibility());
    }

    /** Makes the stored session another member's, so the next request asks for that member's data. */
    protected static void sessionOf(String member) {
        QuickStartPreferences.setString(RuntimeEnvironment.getApplication(), "trackid", member);
        QuickStartPreferences.setString(RuntimeEnvironment.getApplication(), "UID", member);
    }

    /** Clicks a drawer entry of HomeActivity and returns the fragment it put in fragmentContainer. */
    protected Fragment openFragment(HomeActivity home, int entry) {
        home.findViewById(entry).performClick();
        idle();
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper's due work (network answers arrive there) until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app did not reach the expected state in time");
    }

    /** Gives requests under way the real time to reach the stand-in and their answers to come back. */
    protected static void settle() {
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's alert (Constant.Alertdialog's custom view) showing now, the latest one, or null. */
    protected static Dialog alertDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_customDailogBox_description) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The message of the app's alert showing now, or null. */
    protected static String alert() {
        Dialog dialog = alertDialog();
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.tv_customDailogBox_description);
    }

    /** The row at a position of a list, after laying the list out on a phone-sized area. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }
}
