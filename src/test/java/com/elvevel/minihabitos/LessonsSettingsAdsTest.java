/*
 * Drives the app end to end under Robolectric to check lessons, the settings entries, dark mode,
 * banner and rewarded ads, the dialogs tied to launch counts, the push service and the analytics
 * events these produce. Each test launches MainActivity through StartApp and moves between screens
 * by bottom-navigation id. It clicks views, then asserts on visibility, stored preferences,
 * started intents, toasts or dialogs. A measurement listener registered before each test and
 * removed after it collects event names into a list that assertLogged polls. Helpers advance the
 * main looper's clock so posted work and animations run, and launches repeats full launch and
 * destroy cycles so behaviour tied to launch counts can be reached.
 */
package com.elvevel.minihabitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.LessonActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Adapter.LineHolder;
import com.elvevel.minihabitos.Firebase.MyFirebaseMessaging;
import com.elvevel.minihabitos.Fragments.ConquistaFragment;
import com.elvevel.minihabitos.Fragments.PremiumFragment;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.LessonManager;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesSomHabito;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** Issue 7: lessons, settings, ads, automatic dialogs, push service and analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class LessonsSettingsAdsTest {

    /**
     * Store listing address that the rate and share entries are expected to carry, once as intent
     * data and once as shared text.
     */
    private static final String PLAY = "https://play.google.com/store/apps/details?id=com.elvevel.minihabitos";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events can be added while assertLogged reads the list from the test thread, so a
     * copy-on-write list gives each contains call a consistent snapshot without locking.
     */
    private final List<String> logged = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Only the event name is kept, so tests can check which events happened but not their
     * parameters, their times or how often they fired.
     */
    private final AppMeasurement.OnEventListener analytics = (origin, name, params, time) -> logged.add(name);

    /** The analytics SDK reports each event it logs. */
    @Before
    public void host() {
        AppMeasurement.getInstance(app).registerOnMeasurementEventListener(analytics);
    }

    @After
    public void stopListening() {
        // JUnit builds a new test instance for each test, so each logged list starts empty.
        // Removing the listener stops an earlier test's list from collecting later events.
        AppMeasurement.getInstance(app).unregisterOnMeasurementEventListener(analytics);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // span; idle(600) runs anything posted with a delay of up to 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View screen(MainActivity main) {
        // Callers fetch the view again after each navigation, because the shown fragment, and with
        // it its root view, can be replaced.
        return StartApp.shown(main).getView();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Settling after the click lets work the click posted run before the caller asserts on its
        // effects.
        StartApp.settle();
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not found under parent.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static AlertDialog dialog() {
        // The most recently created dialog anywhere in the app, so tests read it right after the
        // action that opens it; the cast fails if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Launches the app n times from its start, closing each run before the next. */
    private static ActivityController<MainActivity> launches(int n) throws Exception {
        ActivityController<MainActivity> run = StartApp.launch();
        // The loop adds n - 1 launches to the first; launches(3) goes launch, destroy, launch,
        // destroy, launch and returns the third run still alive. With n of 1 or less only one
        // launch happens.
        for (int i = 1; i < n; i++) {
            // Each run is taken through the full lifecycle before the next, so each launch is a
            // new start of the app.
            run.pause().stop().destroy();
            run = StartApp.launch();
        }
        return run;
    }

    /** Waits for the analytics SDK to report each event to its listeners. */
    private void assertLogged(String... events) throws InterruptedException {
        for (String event : events) {
            // Each event gets up to 50 rounds of 100 ms real sleep plus 10 ms of looper time,
            // about five seconds, before failing. The sleep is real time because the waiting is
            // not only on the main looper. Events are checked one by one, so their order is not
            // asserted.
            for (int i = 0; i < 50 && !logged.contains(event); i++) {
                Thread.sleep(100);
                idle(10);
            }
            assertTrue("analytics event " + event, logged.contains(event));
        }
    }

    /**
     * One horizontal drag on a lesson page: down at the first x, a move to each next x, up at the
     * last; then the page's exit animation.
     */
    private static void swipe(LessonActivity lesson, int expected, float... xs) {
        // The drag goes to the root view of the fragment currently in container_lesson, found
        // fresh on each call because a page change can replace that fragment.
        View page = lesson.getSupportFragmentManager().findFragmentById(R.id.container_lesson).getView();
        // All events share down time t, each move comes 50 ms after the one before, and the up
        // comes 50 ms after the last move. For xs {300, 100} that is down at 300 at t, move to 100
        // at t + 50, and up at 100 at t + 100. y stays at 5 so the drag is purely horizontal.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 5, 0));
        for (int i = 1; i < xs.length; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, xs[i], 5, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * xs.length, MotionEvent.ACTION_UP, xs[xs.length - 1], 5, 0));
        ProgressBar bar = lesson.findViewById(R.id.progress_lesson);
        // The fixed second of frames runs even when the bar already matches, so a drag that should
        // not move the page still has time to show a wrong move before the check.
        for (int i = 0; i < 10; i++) idle(100); // frames come as the clock moves: a move shows by then
        // Afterwards up to five more seconds of looper time are allowed for the bar to reach the
        // expected page.
        for (int i = 0; i < 50 && bar.getProgress() != expected; i++) idle(100);
        assertEquals(expected, bar.getProgress());
    }

    // Job 15
    @Test
    public void lessonIsOfferedWalkedThroughAndCompleted() throws Exception {
        ActivityController<MainActivity> run = StartApp.launch();
        MainActivity main = run.get();
        StartApp.nav(main, R.id.navigation_premium);
        // A fresh install offers the first lesson with the journey bar at 0.
        assertEquals("O que é um Mini Hábito?", text(screen(main), R.id.txt_nextLesson));
        assertEquals(0, ((ProgressBar) screen(main).findViewById(R.id.progress_jornada)).getProgress());

        click(screen(main), R.id.startLesson);
        // getNextStartedActivity removes the intent it returns, so the lesson is built from this
        // captured intent and keeps its "name" extra.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lesson1", started.getStringExtra("name"));
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, started).setup().get();
        // Lets the lesson's entry work and animations finish before pages are touched.
        idle(600);
        ProgressBar bar = lesson.findViewById(R.id.progress_lesson);
        View pages = lesson.getWindow().getDecorView();
        assertEquals(11, bar.getMax());

        swipe(lesson, 1, 300, 100);
        click(pages, R.id.next);
        assertEquals(2, bar.getProgress());
        click(pages, R.id.preview);
        assertEquals(1, bar.getProgress());
        swipe(lesson, 0, 100, 300);
        // On both kinds of page one long drag moves one page, and a short drag moves nothing, not
        // even with the next touch.
        swipe(lesson, 1, 400, 250, 100, -50);
        swipe(lesson, 2, 400, 250, 100, -50);
        click(pages, R.id.preview);
        click(pages, R.id.preview);
        // Two taps on preview bring the page back from 2 to 0. In each round, drags of 50 px (300
        // to 250) and 80 px (100 to 180) leave the page alone, and next then advances it: page 0
        // goes to 1 and page 1 goes to 2.
        for (int page = 0; page < 2; page++) {
            swipe(lesson, page, 300, 250);
            swipe(lesson, page, 100, 180);
            click(pages, R.id.next);
        }

        // Eleven taps of next from page 2 still leave the bar at 11, its maximum, so next stops at
        // the last page instead of going past it.
        for (int i = 0; i < 11; i++) click(pages, R.id.next);
        assertEquals(11, bar.getProgress());
        View finish = lesson.findViewById(R.id.btn_final_lesson_page);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        // Finishing the first lesson moves the next lesson id to 1, so lesson ids here count from
        // 0.
        assertEquals(1, LessonManager.getIdNextLesson(lesson));
        // Up to about four seconds of real time and looper time for the closing animation to end
        // and the activity to finish.
        for (int i = 0; i < 40 && !lesson.isFinishing(); i++) {
            Thread.sleep(100);
            idle(100);
        }
        assertTrue("the lesson closes after its animation", lesson.isFinishing());
        assertLogged("comecar_licao", "completar_licao");

        // Pause and resume so the premium screen reloads the next lesson title and the journey
        // progress, now at 1.
        run.pause().resume();
        StartApp.settle();
        assertEquals("Como criar um mini hábito?", text(screen(main), R.id.txt_nextLesson));
        assertEquals(1, ((ProgressBar) screen(main).findViewById(R.id.progress_jornada)).getProgress());
    }

    /** The activity the app started, or the one offered through a chooser. */
    private static Intent started(MainActivity main, String action) {
        // Reads and removes the next started intent; it throws NullPointerException if nothing was
        // started.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Some entries wrap their intent in a chooser, so the inner intent is unwrapped before its
        // action is checked.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, intent.getAction());
        return intent;
    }

    // Job 18: the entries and the habit sound
    @Test
    public void settingsEntriesStartTheirIntentsAndScreens() throws Exception {
        MainActivity main = StartApp.launch().get();
        StartApp.nav(main, R.id.navigation_settings);
        View settings = screen(main);
        // One tap on the row leaves both the switch and the stored sound preference off.
        click(settings, R.id.item_som_habito);
        assertFalse(((Switch) settings.findViewById(R.id.switch_som_habito)).isChecked());
        assertFalse(PreferencesSomHabito.isEnabledSomHabito(main));

        click(settings, R.id.item_avaliar);
        assertEquals(PLAY, started(main, Intent.ACTION_VIEW).getDataString());
        click(settings, R.id.item_compartilhar);
        assertEquals(PLAY, started(main, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT));
        click(settings, R.id.item_feedback);
        assertEquals("mailto:contact@mail.example", started(main, Intent.ACTION_SENDTO).getDataString());
        click(settings, R.id.item_mais_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=ElveVel", started(main, Intent.ACTION_VIEW).getDataString());

        // The login entry opens a dialog whose title the test reads from the latest dialog.
        click(settings, R.id.item_login);
        assertEquals("Login", shadowOf(dialog()).getTitle().toString());
        click(settings, R.id.item_sincronizar);
        String sync = ShadowToast.getTextOfLatestToast();   // the stand-in may keep a signed-in user
        assertTrue(sync, sync.startsWith("A sincronização está disponivel") || sync.equals("Aguarde..."));
        click(settings, R.id.item_conquistas);
        assertEquals(ConquistaFragment.class, StartApp.shown(main).getClass());
        // Opening the achievements screen replaces the settings fragment, so the test goes back to
        // settings before the premium entry.
        StartApp.nav(main, R.id.navigation_settings);
        click(screen(main), R.id.item_premium);
        assertEquals(PremiumFragment.class, StartApp.shown(main).getClass());

        List<Object> played = new java.util.ArrayList<>();             // the host's media decoder
        // Records every data source MediaPlayer is asked to load and returns empty media info so
        // the player does not fail while preparing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        StartApp.nav(main, R.id.navigation_home);
        // Creating and saving a habit from the fitness template gives the habit list a first row
        // to check.
        click(screen(main), R.id.inicio_template_fitness);
        CadastroHabitoActivity editor = Robolectric.buildActivity(CadastroHabitoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartApp.settle();
        click(editor.getWindow().getDecorView(), R.id.btn_salvar);
        StartApp.nav(main, R.id.navigation_habit);
        RecyclerView list = screen(main).findViewById(R.id.recyclerView);
        ((LineHolder) list.getChildViewHolder(list.getChildAt(0))).vg_check.performLongClick();
        StartApp.settle();
        assertEquals("the check is silent with the sound off", 0, played.size());
    }

    // Job 18: dark mode
    @Test
    public void darkModeNeedsTheShopItemThenDarkensTheScreens() throws Exception {
        // 500 points; after buying the dark mode item the balance must be 0, so in this test the
        // item costs exactly 500.
        PreferencesPontos.setPontos(app, 500);
        MainActivity main = StartApp.launch().get();
        StartApp.nav(main, R.id.navigation_settings);
        // Without the item, the tap is refused with the premium message and both the switch and
        // the preference stay off.
        click(screen(main), R.id.item_darkmode);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Você precisa ser um usuário premium"));
        assertFalse(((Switch) screen(main).findViewById(R.id.switch_darkmode)).isChecked());
        assertFalse(PreferencesDarkMode.isDarkMode(main));

        StartApp.nav(main, R.id.navigation_loja);
        click(screen(main), R.id.vg_comprar16);
        // Confirms the purchase in the dialog the shop item opens.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals(0, PreferencesPontos.getPontos(main));
        StartApp.nav(main, R.id.navigation_settings);
        click(screen(main), R.id.item_darkmode);
        assertEquals("O tema do aplicativo foi alterado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesDarkMode.isDarkMode(main));
        // The activity finishes so the new theme is applied on the next launch.
        assertTrue("the app closes to apply the theme", main.isFinishing());

        main = StartApp.launch().get();
        // After the relaunch, both the main container and the home screen take the primaryDarkMode
        // colour as their background.
        int dark = ConfigResources.getColor(main, R.color.primaryDarkMode);
        assertEquals(dark, ((ColorDrawable) main.findViewById(R.id.bg_main).getBackground()).getColor());
        assertEquals(dark, ((ColorDrawable) screen(main).findViewById(R.id.bg_inicio).getBackground()).getColor());
        StartApp.nav(main, R.id.navigation_settings);
        assertTrue(((Switch) screen(main).findViewById(R.id.switch_darkmode)).isChecked());
    }

    // Jobs 16 (banner) and 18 (dark mode for premium users)
    @Test
    public void premiumFromHbsHidesTheBannerAndUnlocksDarkMode() throws Exception {
        // A balance large enough for the premium purchase made with points below.
        PreferencesPontos.setPontos(app, 10000);
        MainActivity main = StartApp.launch().get();
        // A user who is not premium gets a banner request and a visible ad container on the home
        // screen.
        assertTrue("banner requested", ((AdView) screen(main).findViewById(R.id.adView)).isLoading());
        assertEquals(View.VISIBLE, screen(main).findViewById(R.id.activity_inicio_container_ads).getVisibility());

        StartApp.buyPremiumWithHbs(main);
        assertTrue(PreferencesUserPremium.isUserPremium(main));
        // After the purchase a dialog containing the premium link button is shown and then
        // dismissed.
        assertNotNull(dialog().findViewById(R.id.premium_btnLink));
        dialog().dismiss();

        StartApp.nav(main, R.id.navigation_home);
        // Home is rebuilt through navigation, and for a premium user it hides the ad container.
        assertEquals(View.GONE, screen(main).findViewById(R.id.activity_inicio_container_ads).getVisibility());
        StartApp.nav(main, R.id.navigation_settings);
        click(screen(main), R.id.item_darkmode);
        // Premium alone enables dark mode, without the shop item.
        assertTrue(PreferencesDarkMode.isDarkMode(main));
    }

    // Job 16: rewarded video
    @Test
    public void rewardedVideoPaysTenUpToThreeADay() throws Exception {
        ActivityController<MainActivity> run = StartApp.launch();
        MainActivity main = run.get();
        View loading = main.findViewById(R.id.container_loading);
        for (int video = 1; video <= 3; video++) {
            // Each tap shows the loading overlay. The test then calls the activity's listener
            // methods in the order the ad SDK would: loaded, rewarded, closed. Video n leaves the
            // balance at 10 × n, so 10, 20 and 30.
            click(screen(main), R.id.activity_inicio_container1);
            assertEquals(View.VISIBLE, loading.getVisibility());
            main.onRewardedVideoAdLoaded();
            main.onRewarded(null);
            main.onRewardedVideoAdClosed();
            StartApp.settle();
            assertEquals(View.GONE, loading.getVisibility());
            assertEquals(10 * video, PreferencesPontos.getPontos(main));
        }
        // After three videos, resuming hides the video entry inicio_fb1.
        run.pause().resume();
        StartApp.settle();
        assertEquals(View.GONE, screen(main).findViewById(R.id.inicio_fb1).getVisibility());

        // A fourth tap on the same day is refused with a toast, shows no loading, and leaves the
        // balance at 30.
        click(screen(main), R.id.activity_inicio_container1);
        assertEquals("Você já assistiu 3 videos hoje, tente amanha!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(30, PreferencesPontos.getPontos(main));
        assertLogged("clicou_assistir_video", "assistiu_video", "assistiu_video_total");
    }

    private static InterstitialAd interstitial(MainActivity main, String name) throws Exception {
        // Reads MainActivity's private ad fields by name through reflection, so these strings must
        // match the field names in MainActivity.
        Field field = MainActivity.class.getDeclaredField(name);   // the ad network holds these
        field.setAccessible(true);
        return (InterstitialAd) field.get(main);
    }

    // Job 16: gift and interstitials
    @Test
    public void everyThirdLaunchBringsTheGiftAndInterstitialsFollowTheirCounts() throws Exception {
        ActivityController<MainActivity> run = launches(2);
        MainActivity main = run.get();
        assertEquals(View.GONE, main.findViewById(R.id.presente_ad).getVisibility());
        // On the second launch the gift is hidden and the entry interstitial has no listener set.
        assertNull(interstitial(main, "mInterstitialAd_entrada").getAdListener());

        run.pause().stop().destroy();
        main = StartApp.launch().get();                     // third launch
        View gift = main.findViewById(R.id.presente_ad);
        assertEquals(View.VISIBLE, gift.getVisibility());
        InterstitialAd entry = interstitial(main, "mInterstitialAd_entrada");
        assertTrue(entry.isLoading());
        // Simulates the entry interstitial finishing its load.
        entry.getAdListener().onAdLoaded();
        // The listener the activity registered on the SDK's shared rewarded video instance, so the
        // callbacks below go through the app's own handler.
        RewardedVideoAdListener network = MobileAds.getRewardedVideoAdInstance(main).getRewardedVideoAdListener();
        // The gifts pay 10, 15 and 20 in turn, so the total runs 10, 25, 45. After each paid gift
        // the label shows the next amount, and after the third the gift hides.
        int[] pays = {10, 15, 20};
        int total = 0;
        for (int i = 0; i < 3; i++) {
            gift.performClick();
            StartApp.settle();
            assertEquals(View.VISIBLE, main.findViewById(R.id.container_loading).getVisibility());
            network.onRewardedVideoAdLoaded();
            network.onRewarded(null);
            network.onRewardedVideoAdClosed();
            StartApp.settle();
            total += pays[i];
            assertEquals(total, PreferencesPontos.getPontos(main));
            if (i < 2) assertEquals(pays[i + 1] + " Hbs", text(gift, R.id.txt_presente));
        }
        assertEquals(View.GONE, gift.getVisibility());
        assertLogged("presente_clicado");
        // After the gifts, a normal video still pays its 10 Hbs.
        click(screen(main), R.id.activity_inicio_container1);
        // The listener is fetched again after the gifts before the ordinary video is paid.
        network = MobileAds.getRewardedVideoAdInstance(main).getRewardedVideoAdListener();
        network.onRewardedVideoAdLoaded();
        network.onRewarded(null);
        // The reward callback alone credits the ordinary 10 Hbs, with no close callback: 45 + 10 =
        // 55.
        assertEquals(total + 10, PreferencesPontos.getPontos(main));

        // Two more launches after the third make the fourth and fifth. On the fifth there is no
        // entry interstitial, and the exit interstitial is loading instead.
        main = launches(2).get();                           // fifth launch
        assertNull(interstitial(main, "mInterstitialAd_entrada").getAdListener());
        InterstitialAd exit = interstitial(main, "mInterstitialAd_saida");
        assertTrue(exit.isLoading());
        exit.getAdListener().onAdClosed();
        assertTrue("closing the exit ad closes the app", main.isFinishing());
    }

    // Job 17
    @Test
    public void automaticDialogsComeOnTheirLaunchCounts() throws Exception {
        // On the third launch the rating dialog opens with its star view; the negative button
        // dismisses it.
        ActivityController<MainActivity> run = launches(3);
        AlertDialog rating = dialog();
        assertTrue(rating.isShowing());
        assertNotNull(rating.findViewById(R.id.start1));
        rating.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        run.pause().stop().destroy();
        // Launches four and five; the fifth shows the premium offer, and its positive button opens
        // the premium screen.
        run = launches(2);                                  // fifth launch
        MainActivity main = run.get();
        AlertDialog offer = dialog();
        assertNotNull(offer.findViewById(R.id.star1));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        assertEquals(PremiumFragment.class, StartApp.shown(main).getClass());

        run.pause().stop().destroy();
        // Six more launches, the sixth through the eleventh.
        main = launches(6).get();                           // eleventh launch
        // On the eleventh launch a loaded rewarded video brings the video offer dialog. Watching
        // through it closes the dialog and pays 30 points, three times an ordinary video.
        main.onRewardedVideoAdLoaded();
        StartApp.settle();
        AlertDialog video = dialog();
        assertTrue(video.isShowing());
        video.findViewById(R.id.video_btn_assistir).performClick();
        main.onRewarded(null);
        StartApp.settle();
        assertFalse(video.isShowing());
        assertEquals(30, PreferencesPontos.getPontos(main));
        assertLogged("mensagem_avaliar_apareceu", "mensagem_premium_apareceu", "clicou_ver_mais",
                "video_offering_apareceu", "video_offering_assistir");
    }

    // Job 24
    @Test
    public void pushServiceIsDeclaredAndHandlesTokenAndMessage() throws Exception {
        MainActivity main = StartApp.launch().get();
        // Resolves the messaging action inside the app's own package, which only succeeds if the
        // manifest declares MyFirebaseMessaging for it.
        ResolveInfo declared = main.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(main.getPackageName()), 0);
        assertEquals(MyFirebaseMessaging.class.getName(), declared.serviceInfo.name);

        MyFirebaseMessaging push = Robolectric.setupService(MyFirebaseMessaging.class);
        // A new token is logged exactly once under the tokenFirebase tag.
        push.onNewToken("token-1");
        assertEquals(1, ShadowLog.getLogsForTag("tokenFirebase").size());
        // A data message naming a habit is handled; the test only requires that handling it throws
        // nothing.
        push.onMessageReceived(new RemoteMessage.Builder("123@gcm.googleapis.com")
                .setMessageId("m-1").addData("habito", "Ler").build());
    }
}
