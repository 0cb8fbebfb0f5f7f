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
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.HabitoActivity;
import com.elvevel.minihabitos.Activity.IntroActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Fragments.InicioFragment;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Model.Habito;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Accounts (job 13, with job 1's link path) and the cloud backup (job 14), on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class AccountsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void signedOut() {
        auth.signOut(); // the stand-in's user outlives a test
    }

    /** Job 13: the login dialog's e-mail button sends a link; only this address's link signs in. */
    @Test
    public void emailLinkFromTheLoginDialogSignsIn() throws Exception {
        String email = unique("link");
        String home = MainActivity.class.getName();
        assertEquals(home, openApp("https://app.example/page").getComponent().getClassName()); // no e-mail yet
        buyPremiumWithHbs();
        sendLink(ShadowDialog.getLatestDialog().findViewById(R.id.premium_btnLink), email);
        assertEquals("Enviamos um email para você!", ShadowToast.getTextOfLatestToast());
        String link = auth.getSentSignInLink(email);
        assertNotNull(link);
        assertEquals(home, openApp("https://app.example/page").getComponent().getClassName()); // not a sign-in link

        // A link issued for another address is not this user's: nobody signs in, the app still opens.
        String other = unique("other");
        auth.sendSignInLinkToEmail(other, ActionCodeSettings.newBuilder().setUrl("https://app.example").build());
        assertEquals(home, openApp(auth.getSentSignInLink(other)).getComponent().getClassName());
        assertNull(auth.getCurrentUser());

        // MainActivity, opened with the link, signs in as the intro does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, openLink(link)).setup().get();
        StartApp.settle();
        assertEquals("Login realizado com sucesso!!", ShadowToast.getTextOfLatestToast());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertTrue(PreferencesUserPremium.isUserPremium(app));
        assertEquals(InicioFragment.class, StartApp.shown(main).getClass());
    }

    /** Job 13: the Google button starts Google Sign-In; its result signs in, a cancelled one changes nothing. */
    @Test
    public void googleSignInFromTheLoginDialog() throws Exception {
        MainActivity main = buyPremiumWithHbs();
        ShadowDialog.getLatestDialog().findViewById(R.id.premium_btnGoogle).performClick();
        StartApp.settle();
        Intent signIn = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.getComponent().getClassName());

        // The user backs out of the account picker: Play services answers status 12501.
        shadowOf(main).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        StartApp.settle();
        assertNull(auth.getCurrentUser());
        assertTrue(ShadowLog.getLogsForTag("logingoogle").stream()
                .anyMatch(l -> l.msg.startsWith("exception: 12501")));

        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"1\",\"tokenId\":\"" + unique("token")
                + "\",\"email\":\"g@mail.example\",\"expirationTime\":\"" + (System.currentTimeMillis() / 1000 + 3600)
                + "\",\"obfuscatedIdentifier\":\"o1\",\"grantedScopes\":[\"email\"]}");
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        StartApp.settle();
        assertNotNull(auth.getCurrentUser());
        assertEquals("Login realizado com sucesso!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Job 13 and job 1: Settings → Login sends a link to a known account; opening the app with it
     * signs in, sets premium and moves on to the home screen. An unknown e-mail is refused, an
     * empty one gets the app's error message.
     */
    @Test
    public void loginRestoresPremiumByEmailLink() throws Exception {
        // The account was made when premium was bought on another phone.
        String email = unique("login");
        auth.sendSignInLinkToEmail(email, ActionCodeSettings.newBuilder().setUrl("https://app.example").build());
        auth.signInWithEmailLink(email, auth.getSentSignInLink(email));
        auth.signOut();

        MainActivity main = StartApp.launch().get();
        login(main, "");
        assertEquals("Ocorreu um Erro", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        login(main, unique("unknown"));
        assertEquals("Este email não está cadastrado ou você ainda não adquiriu o premium.",
                ShadowToast.getTextOfLatestToast());
        login(main, email);
        assertEquals("Email enviado com sucesso", ShadowToast.getTextOfLatestToast());
        String link = auth.getSentSignInLink(email);
        assertNotNull(link);
        assertFalse(PreferencesUserPremium.isUserPremium(app));

        Intent next = openApp(link);
        assertEquals("Login realizado com sucesso!!", ShadowToast.getTextOfLatestToast());
        assertEquals(email, auth.getCurrentUser().getEmail());
        assertTrue(PreferencesUserPremium.isUserPremium(app));
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StartApp.settle();
        assertEquals(InicioFragment.class, StartApp.shown(main).getClass());
    }

    /** Job 14: a signed-in premium user's habits, Hbs, achievements and total go to the cloud and come back. */
    @Test
    public void cloudBackupAndSync() throws Exception {
        String email = unique("cloud");
        buyPremiumWithHbs();
        sendLink(ShadowDialog.getLatestDialog().findViewById(R.id.premium_btnLink), email);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                openApp(auth.getSentSignInLink(email))).setup();
        MainActivity main = home.get();
        StartApp.settle();
        String uid = auth.getCurrentUser().getUid();

        createHabit(main, R.id.inicio_template_fitness);
        String kept = DatabaseManager.getAllHabitos(app).get(0).getIdHabito();
        StartApp.nav(main, R.id.navigation_home);
        createHabit(main, R.id.inicio_template_alarm);
        StartApp.nav(main, R.id.navigation_habit);
        row(main, "Exercícios").findViewById(R.id.viewGroup_check).performLongClick();
        StartApp.settle();
        deleteHabit(home, "Acordar Cedo");

        Map<?, ?> habitos = (Map<?, ?>) cloud(uid + "/habitos");
        assertEquals(1, habitos.size());
        assertEquals(DatabaseManager.getAllHabitos(app).get(0).getDaysChecked(),
                ((Map<?, ?>) habitos.get(kept)).get("daysChecked"));
        assertEquals(30L, cloud(uid + "/hbs")); // +10 for the check, +20 for "Primeiro Hábito"
        assertEquals("Primeiro Hábito", cloud(uid + "/conquistas/Primeiro Hábito"));
        assertEquals(1L, cloud(uid + "/totalHabitos"));

        // A new phone: no habits, no Hbs, no achievements.
        DatabaseManager.reset(app);
        PreferencesPontos.setPontos(app, 0);
        app.getSharedPreferences("CONQUISTAS", 0).edit().clear().commit();
        StartApp.nav(main, R.id.navigation_settings);
        StartApp.shown(main).getView().findViewById(R.id.item_sincronizar).performClick();
        StartApp.settle();
        List<Habito> restored = DatabaseManager.getAllHabitos(app);
        assertEquals(1, restored.size());
        assertEquals(kept, restored.get(0).getIdHabito());
        assertTrue(DatabaseManager.isHabitCheck(restored.get(0)));
        assertEquals(30, PreferencesPontos.getPontos(app));
        assertTrue(PreferencesConquistas.isCkeckedConquista(app, "Primeiro Hábito"));
        assertEquals(1, PreferencesConquistas.gethabitosChecked(app));
        assertEquals("Dados sincronizados com sucesso", ShadowToast.getTextOfLatestToast());

        main.singOut();
        StartApp.shown(main).getView().findViewById(R.id.item_sincronizar).performClick();
        StartApp.settle();
        assertEquals("A sincronização está disponivel apenas para usuários premium, faça login se necessário",
                ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static String unique(String who) {
        return who + "-" + UUID.randomUUID().toString().substring(0, 8) + "@mail.example";
    }

    private static Intent openLink(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Opens the app with a link as the browser would and returns the screen the intro starts, if any.
     * The sign-in's listener runs on the main thread, so frames must come (the choreographer is paused).
     */
    private Intent openApp(String link) throws InterruptedException {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        Robolectric.buildActivity(IntroActivity.class, openLink(link).setClass(app, IntroActivity.class)).setup();
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) { // the intro's 500 ms timer after a sign-in
            Thread.sleep(100);
            StartApp.settle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** Buys premium for 10000 Hbs in the Premium screen; the login dialog is then showing. */
    private MainActivity buyPremiumWithHbs() throws InterruptedException {
        PreferencesPontos.setPontos(app, 10000);
        MainActivity main = StartApp.launch().get();
        StartApp.buyPremiumWithHbs(main);
        assertTrue(PreferencesUserPremium.isUserPremium(app));
        return main;
    }

    /** Clicks the login dialog's e-mail button, types the address and sends. */
    private static void sendLink(View button, String email) {
        button.performClick();
        StartApp.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edt_login_with_email)).setText(email);
        dialog.findViewById(R.id.txt_login_with_email).performClick();
        StartApp.settle();
    }

    private static void login(MainActivity main, String email) {
        StartApp.nav(main, R.id.navigation_settings);
        StartApp.shown(main).getView().findViewById(R.id.item_login).performClick();
        StartApp.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
    }

    private static void createHabit(MainActivity main, int template) {
        StartApp.shown(main).getView().findViewById(template).performClick();
        Activity editor = Robolectric.buildActivity(CadastroHabitoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.btn_salvar).performClick();
        StartApp.settle();
    }

    private static View row(MainActivity main, String name) {
        RecyclerView list = StartApp.shown(main).getView().findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView txt = list.getChildAt(i).findViewById(R.id.txt_name_habito);
            if (name.equals(txt.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Deletes a habit in its detail screen; the list behind is stopped meanwhile, as on a phone. */
    private static void deleteHabit(ActivityController<MainActivity> home, String name) {
        MainActivity main = home.get();
        row(main, name).performClick();
        home.pause().stop();
        HabitoActivity habit = Robolectric.buildActivity(HabitoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartApp.settle();
        habit.findViewById(R.id.activity_habito_btn_delete).performClick();
        StartApp.settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        home.restart().resume();
        StartApp.settle();
    }

    /** Reads a node of the database replacement as the app would, through a single-value listener. */
    private static Object cloud(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(
                new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        StartApp.settle();
        return value[0];
    }
}
