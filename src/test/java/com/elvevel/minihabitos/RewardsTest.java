/*
 * Exercises each reward feature from a fresh launch of the main screen, then checks the Hbs
 * balance, the dialogs and the screens that result. Balances are seeded through PreferencesPontos
 * before launch, and checks, purchases and back-dated days all go through the real UI. The host
 * field carries the main activity's controller to the helpers that leave it: next stops the main
 * screen and builds the screen it asked for, and back confirms that screen finished and restarts
 * the main screen, so the two calls come in pairs.
 */
package com.elvevel.minihabitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.IInAppBillingService;
import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.HabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Fragments.ConquistaFragment;
import com.elvevel.minihabitos.Fragments.PontosFragment;
import com.elvevel.minihabitos.Helper.MyAppWidgetProvider;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.github.mikephil.charting.charts.LineChart;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Points, graduations, achievements, shop, premium and the points screen, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class RewardsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Assigned only by tests that use next, back and the habit helpers. The other tests keep just
     * the activity from StartApp.launch().
     */
    private ActivityController<MainActivity> host;

    /** Job 10. */
    @Test
    public void checksPayGraduationsAndAchievementsOnceAndConquistasShowsThem() throws Exception {
        // Seeded before launch so that the 26 back-dated days, which cost 20 Hbs each, are
        // affordable.
        PreferencesPontos.setPontos(app, 1000);
        host = StartApp.launch();
        MainActivity main = host.get();
        createHabit(R.id.inicio_template_fitness);

        // The first check of the day in the list: +10 Hbs and "Primeiro Hábito" (+20).
        checkToday("Exercícios");
        assertEquals(1030, PreferencesPontos.getPontos(app));

        // Back-dated days at 20 Hbs each: 21 days in one habit (Júnior at 7, Sênior at 21); in another
        // habit 6 days, then today's check in the list is its 7th.
        backDate("Exercícios", 20);
        StartApp.nav(main, R.id.navigation_home);
        createHabit(R.id.inicio_template_alarm);
        backDate("Acordar Cedo", 6);
        checkToday("Acordar Cedo");

        // Each announced once; the second Júnior graduation pays but is no new achievement, and its
        // +20 crosses 100 Hbs earned (10 + 20 + 60 + 20).
        assertEquals(Arrays.asList("Primeiro Hábito", "Persistência", "grad Hábito Júnior", "Hábito Júnior",
                "Caminho Certo", "grad Hábito Sênior", "Hábito Sênior", "Pequeno Patrimônio", "grad Hábito Júnior"),
                announced());
        // The sum reads as: 1000 seeded, plus 30 for the first check, minus 26 back-dated days at
        // 20, plus 20 for each of the five later achievements, plus 20, 60 and 20 for the three
        // graduations. That totals 710.
        assertEquals(1000 + 30 - 26 * 20 + 5 * 20 + 20 + 60 + 20, PreferencesPontos.getPontos(app));

        StartApp.nav(main, R.id.navigation_settings);
        StartApp.shown(main).getView().findViewById(R.id.item_conquistas).performClick();
        StartApp.settle();
        Fragment conquistas = StartApp.shown(main);
        assertEquals(ConquistaFragment.class, conquistas.getClass());
        View v = conquistas.getView();
        for (int id : new int[]{R.id.txt_graduacao1, R.id.txt_graduacao2, R.id.txt_graduacao3,
                R.id.txt_habitos1, R.id.txt_habitos2, R.id.txt_hbs1}) {
            assertEquals("Concluido", text(v, id));
        }
        // The fourth graduation has not been reached by either habit.
        assertEquals("0/1", text(v, R.id.txt_graduacao4));
        // 28 is 21 days of Exercícios (today plus 20 back-dated) plus 7 of Acordar Cedo (6
        // back-dated plus today).
        assertEquals("28/50", text(v, R.id.txt_habitos3));
        // 110 earned is 10 for the check plus 20, 60 and 20 for the graduations.
        assertEquals("110/500", text(v, R.id.txt_hbs2));
    }

    /** Job 11. */
    @Test
    public void shopSellsItemsThatUnlockWhereUsedAndRefusesWithoutHbs() throws Exception {
        // 2300 covers the four items (100 + 150 + 1500 + 500 = 2250) and leaves 50, too little for
        // vg_comprar2.
        PreferencesPontos.setPontos(app, 2300);
        host = StartApp.launch();
        MainActivity main = host.get();
        StartApp.nav(main, R.id.navigation_loja);
        View shop = StartApp.shown(main).getView();
        for (int id : new int[]{R.id.vg_comprar1, R.id.vg_comprar6, R.id.vg_comprar12, R.id.vg_comprar16}) {
            // Each item is clicked and confirmed, and its buy button then disappears.
            buy(shop, id);
            assertEquals(View.GONE, shop.findViewById(id).getVisibility());
        }
        assertEquals(2300 - 100 - 150 - 1500 - 500, PreferencesPontos.getPontos(app));

        // buy still confirms the dialog, but the purchase is refused and the balance stays at 50.
        buy(shop, R.id.vg_comprar2);
        assertEquals("Você não tem pontos suficientes", ShadowToast.getTextOfLatestToast());
        assertEquals(50, PreferencesPontos.getPontos(app));

        // Leaving and returning rebuilds the shop, so the checks below read what was stored rather
        // than what the clicks changed on screen.
        StartApp.nav(main, R.id.navigation_home);
        StartApp.nav(main, R.id.navigation_loja);
        shop = StartApp.shown(main).getView();
        assertEquals("50", text(shop, R.id.txt_pontos));
        for (int id : new int[]{R.id.txt_adquirido1, R.id.txt_adquirido6, R.id.txt_adquirido12, R.id.txt_adquirido16}) {
            assertEquals(View.VISIBLE, shop.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, shop.findViewById(R.id.vg_comprar2).getVisibility());

        // The habit editor offers the bought icons (ICONES1) and colour (COR1), not the others.
        StartApp.nav(main, R.id.navigation_habit);
        StartApp.shown(main).getView().findViewById(R.id.btn_add_habito).performClick();
        Activity editor = next(CadastroHabitoActivity.class);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_ic_run).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_ic_data_circle).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.img_circle_red).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.img_ic_bike).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.img_circle_teal).getVisibility());
        editor.findViewById(R.id.btn_voltar).performClick();
        back(editor);

        // The home-screen widget lists habits.
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // The widget is created with the empty layout. Having vg_comprar12 bought makes the
        // provider replace it with one that has the list.
        int widget = shadowOf(widgets).createWidget(MyAppWidgetProvider.class, R.layout.listview_widget_empty);
        assertNotNull(shadowOf(widgets).getViewFor(widget).findViewById(R.id.list_widget));

        // Dark mode can be switched on in the settings.
        StartApp.nav(main, R.id.navigation_settings);
        StartApp.shown(main).getView().findViewById(R.id.item_darkmode).performClick();
        StartApp.settle();
        assertEquals("O tema do aplicativo foi alterado com sucesso!", ShadowToast.getTextOfLatestToast());
        assertTrue(PreferencesDarkMode.isDarkMode(app));
        // Changing the theme finishes the main screen so that it can be recreated.
        assertTrue(main.isFinishing());
    }

    /** Job 12, Play billing: the stand-in answers unpaid; a paid answer and its result make the user premium. */
    @Test
    public void premiumThroughPlayBilling() throws Exception {
        MainActivity main = StartApp.launch().get();
        // With the billing service that StartApp.launch() provides when none is given, the
        // purchase ends in an "Erro" toast and no premium.
        openPremium(main).findViewById(R.id.btn_premium_alpha).performClick();
        StartApp.settle();
        assertEquals("Erro", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUserPremium.isUserPremium(app));

        // A checkout PendingIntent that the answer below hands back as BUY_INTENT, so the app
        // starts it for a result.
        PendingIntent checkout = PendingIntent.getActivity(app, 0, new Intent("test.PLAY_CHECKOUT"),
                PendingIntent.FLAG_IMMUTABLE);
        String[] asked = new String[1];
        // Relaunches with a billing service whose getBuyIntent records the requested sku and
        // answers with RESPONSE_CODE 0 and the checkout intent.
        main = StartApp.launch(new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                asked[0] = sku;
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putParcelable("BUY_INTENT", checkout);
                return answer;
            }
        }).get();
        openPremium(main).findViewById(R.id.btn_premium_alpha).performClick();
        StartApp.settle();
        assertEquals("premium_alpha", asked[0]);
        // The request code the shadow recorded is what feeds the purchase result back to the same
        // activity.
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        assertNotNull(request);
        assertFalse(PreferencesUserPremium.isUserPremium(app));

        Intent purchase = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"premium_alpha\",\"purchaseToken\":\"token-1\"}");
        // Returning RESULT_OK with the purchase JSON completes the purchase. The premium dialog,
        // found by its premium_btnLink, confirms it.
        shadowOf(main).callOnActivityResult(request.requestCode, Activity.RESULT_OK, purchase);
        StartApp.settle();
        assertTrue(PreferencesUserPremium.isUserPremium(app));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.premium_btnLink));
    }

    /** Job 12, the Hbs route: refused below 10000, then 10000 Hbs buy premium. */
    @Test
    public void premiumFor10000Hbs() throws Exception {
        // 9995 is 5 short of the 10000 price, so the first attempt is refused and no dialog
        // appears.
        PreferencesPontos.setPontos(app, 9995);
        MainActivity main = StartApp.launch().get();
        View premium = openPremium(main);
        premium.findViewById(R.id.btn_premium_plus).performClick();
        StartApp.settle();
        assertEquals("Você não tem Hbs suficientes", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferencesUserPremium.isUserPremium(app));
        assertNull(ShadowDialog.getLatestDialog());

        // After the reward the balance is 10005, so buying leaves 5.
        main.onRewarded(null); // a rewarded video: +10 Hbs
        premium.findViewById(R.id.btn_premium_plus).performClick();
        StartApp.settle();
        assertTrue(PreferencesUserPremium.isUserPremium(app));
        assertEquals(5, PreferencesPontos.getPontos(app));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.premium_btnLink));
    }

    /** Job 19. */
    @Test
    public void pointsScreenOpensFromHome() throws Exception {
        MainActivity main = StartApp.launch().get();
        // The home screen's fourth container opens the points screen.
        StartApp.shown(main).getView().findViewById(R.id.activity_inicio_container4).performClick();
        StartApp.settle();
        Fragment pontos = StartApp.shown(main);
        assertEquals(PontosFragment.class, pontos.getClass());
        assertTrue(text(pontos.getView(), R.id.loja_txt2).contains("10 Hbs"));
    }

    // ---- helpers ----

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View openPremium(MainActivity main) {
        StartApp.nav(main, R.id.navigation_settings);
        StartApp.shown(main).getView().findViewById(R.id.item_premium).performClick();
        StartApp.settle();
        return StartApp.shown(main).getView();
    }

    private static void buy(View shop, int button) {
        shop.findViewById(button).performClick();
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    /** Starts the screen the app asked for; the host stops the main screen beneath it. */
    private <T extends Activity> T next(Class<T> screen) {
        // Takes the intent the main activity started, stops the main screen as the system would,
        // then builds and sets up the requested screen from that intent.
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        host.pause().stop();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The started screen has closed itself: the main screen comes back. */
    private void back(Activity closed) {
        assertTrue(closed.isFinishing());
        // Settled twice so that work posted while the first settle runs also completes before the
        // caller continues.
        host.restart().resume();
        StartApp.settle();
        StartApp.settle();
    }

    /** Saves the habit of a home-screen template as it is prefilled (every weekday). */
    private void createHabit(int template) {
        // A home-screen template opens the editor already filled in, so saving without changes
        // creates the habit.
        StartApp.shown(host.get()).getView().findViewById(template).performClick();
        Activity editor = next(CadastroHabitoActivity.class);
        editor.findViewById(R.id.btn_salvar).performClick();
        back(editor);
    }

    /**
     * Only the rows currently laid out in the RecyclerView are searched. A habit not among them
     * fails the test.
     */
    private View row(String name) {
        RecyclerView list = StartApp.shown(host.get()).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.txt_name_habito))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Checks the habit for today in the list by a long press on its check control. */
    private void checkToday(String name) {
        StartApp.nav(host.get(), R.id.navigation_habit);
        row(name).findViewById(R.id.viewGroup_check).performLongClick();
        StartApp.settle();
        // A check may open a graduation dialog, which is closed so that the next step starts with
        // no dialog on top.
        closeGraduation();
    }

    /**
     * Opens the habit from the list and marks days 1..n of the previous month in its calendar,
     * confirming each (20 Hbs), then leaves it with its back button.
     */
    private void backDate(String name, int n) throws InterruptedException {
        StartApp.nav(host.get(), R.id.navigation_habit);
        row(name).performClick();
        HabitoActivity habit = next(HabitoActivity.class);
        LineChart chart = habit.findViewById(R.id.linechart);
        // Waits up to 50 × 50 ms, about 2.5 s, for the detail screen's background work to fill the
        // chart, settling each time so that its result is delivered.
        for (int i = 0; i < 50 && chart.getData() == null; i++) {
            Thread.sleep(50);
            StartApp.settle();
        }
        assertNotNull("the detail screen's task did not finish", chart.getData());

        MaterialCalendarView calendar = habit.findViewById(R.id.calendarView);
        ArrayList<View> previous = new ArrayList<>();
        // The previous-month arrow is found by its content description.
        calendar.findViewsWithText(previous, "previous month", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        previous.get(0).performClick();
        CalendarDay month = calendar.getCurrentDate();
        for (int d = 1; d <= n; d++) {
            // Day views carry their CalendarDay as the tag. Each tap asks for confirmation, and
            // the positive button confirms it.
            calendar.findViewWithTag(CalendarDay.from(month.getYear(), month.getMonth(), d)).performClick();
            StartApp.settle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            // A back-dated day can reach a graduation, whose dialog is closed before the next day
            // is tapped.
            closeGraduation();
        }
        habit.findViewById(R.id.activity_habito_btn_voltar).performClick();
        back(habit);
    }

    /** Closes a graduation dialog if it is the latest one, which may bring its achievement dialog. */
    private static void closeGraduation() {
        // Only the latest dialog is inspected, and it is closed only when it is showing and has
        // the graduation name view. Any other dialog is left as it is.
        Dialog last = ShadowDialog.getLatestDialog();
        if (last != null && last.isShowing() && last.findViewById(R.id.graduacao_name) != null) {
            ((AlertDialog) last).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            StartApp.settle();
        }
    }

    /** The graduation ("grad ...") and achievement dialogs shown so far, in order. */
    private static List<String> announced() {
        List<String> names = new ArrayList<>();
        // Dialogs are read in the order they were shown. The achievement view is tested first, and
        // graduation names get the "grad " prefix.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.conquista_name) != null) {
                names.add(text(d.getWindow().getDecorView(), R.id.conquista_name));
            } else if (d.findViewById(R.id.graduacao_name) != null) {
                names.add("grad " + text(d.getWindow().getDecorView(), R.id.graduacao_name));
            }
        }
        return names;
    }
}
