package com.elvevel.minihabitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.BillingStandInService;
import com.elvevel.minihabitos.Activity.IntroActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.MyDatabase;
import com.elvevel.minihabitos.Fragments.InicioFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host: launches IntroActivity as the launcher does, lets its 1.5 s timer
 * run, follows it to MainActivity and saves the home screen as target/start-home.png.
 * Tests start the app through {@link #launch()}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static final String QUALIFIERS = "pt-rBR-w360dp-h640dp-xhdpi";

    /** Plays Play Store's part: binds the stand-in billing service the app asks for. */
    public static void bindBilling(IBinder binder) {
        Application app = RuntimeEnvironment.getApplication();
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", BillingStandInService.class.getName()), binder);
    }

    /** Starts IntroActivity from the launcher with the given data and returns the activity it starts. */
    public static Intent startIntro(Intent launch) throws InterruptedException {
        Activity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) {
            Thread.sleep(100);
            settle();
            next = shadowOf(intro).getNextStartedActivity();
        }
        return next;
    }

    /** The app from its start to the home screen. */
    public static ActivityController<MainActivity> launch() throws InterruptedException {
        return launch(new BillingStandInService().onBind(null));
    }

    /** The app from its start to the home screen, with the given billing service bound. */
    public static ActivityController<MainActivity> launch(IBinder billing) throws InterruptedException {
        // A new process of the installed app: normal permissions granted at install, sounds the
        // host can play, and no database opened yet (the app keeps it in a static).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ReflectionHelpers.setStaticField(MyDatabase.class, "INSTANCE", null);
        bindBilling(billing);
        // The home screen's animations repeat forever: frames then come only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), IntroActivity.class.getName());
        Intent next = startIntro(launcher);
        assertNotNull("IntroActivity started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /**
     * Runs the main thread for a few frames. The choreographer is paused, so a pending layout
     * holds back the messages behind it until a frame comes, and a new screen is laid out in the
     * frame after its fragment transaction.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a bottom-bar item. */
    public static void nav(MainActivity main, int item) {
        main.findViewById(R.id.nav_view).findViewById(item).performClick();
        settle();
    }

    /** Configurações → Premium → the 10000-Hbs button; on success the login dialog shows. */
    public static void buyPremiumWithHbs(MainActivity main) {
        nav(main, R.id.navigation_settings);
        shown(main).getView().findViewById(R.id.item_premium).performClick();
        settle();
        shown(main).getView().findViewById(R.id.btn_premium_plus).performClick();
        settle();
    }

    public static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = launch().get();
        Fragment home = shown(main);
        System.out.println("Screens reached: IntroActivity -> MainActivity -> "
                + home.getClass().getSimpleName());
        assertEquals(InicioFragment.class, home.getClass());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + png.getAbsolutePath());
    }
}
