/*
 * Drives the app through Robolectric to check habit reminders end to end. Each test saves a habit
 * through the editor with a reminder an hour ahead, reads back its JobScheduler job, runs that job
 * by hand and then inspects notifications, vibration, the alarm screen or the home-screen widget.
 * All helpers share the test's application, the list of every media player created, and the
 * weekday and hour captured when the test instance is built. StartApp supplies launching,
 * navigation and settling, and a settle follows most clicks so that queued work runs before the
 * assertions read its effects.
 */
package com.elvevel.minihabitos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PersistableBundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.Activity.AlarmActivity;
import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.MyAppWidgetProvider;
import com.elvevel.minihabitos.Helper.MyRemoteService;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.ServiceAlarmNotification;
import com.elvevel.minihabitos.Model.Habito;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Jobs 20-23: reminder job, check from the notification, alarm screen, home-screen widget. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class RemindersTest {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so index 0 is Sunday (value 1). newHabit clicks
     * every box except the chosen day's, so only that weekday stays selected.
     */
    private static final int[] DAY_BOXES = {R.id.checkbox_dom, R.id.checkbox_seg, R.id.checkbox_ter,
            R.id.checkbox_qua, R.id.checkbox_qui, R.id.checkbox_sex, R.id.checkbox_sab};
    /** The editor's type circles for types 0..9 (the first two are crossed in the editor). */
    private static final int[] TYPES = {R.id.vg_tipo2, R.id.vg_tipo1, R.id.vg_tipo3, R.id.vg_tipo4,
            R.id.vg_tipo5, R.id.vg_tipo6, R.id.vg_tipo7, R.id.vg_tipo8, R.id.vg_tipo9, R.id.vg_tipo10};

    /**
     * Every player shadow created during the test, in creation order. Tests clear the list just
     * before the action whose sound they inspect, so index 0 is that action's player.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final Calendar now = Calendar.getInstance();
    /**
     * The current weekday, 1 to 7 with Sunday as 1, matching the indexing of DAY_BOXES.
     */
    private final int today = now.get(Calendar.DAY_OF_WEEK);
    /**
     * Reminder hour for the tests: one past the current hour, wrapping through % 24. At 14:05 this
     * gives 15, so the slot is 15:30. At 23:10 it gives 0, and delayTo then pushes the slot a week
     * ahead.
     */
    private final int hour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24;

    /**
     * Installed before each test so that players also records the players made while the main
     * screen launches.
     */
    @Before
    public void host() {
        // Each media player made is recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static View screen(MainActivity main) {
        return StartApp.shown(main).getView();
    }

    /** Premium through the Premium screen's 10000-Hbs route. */
    private static void becomePremium(MainActivity main) {
        PreferencesPontos.setPontos(main, 10000);
        StartApp.buyPremiumWithHbs(main);
        ShadowDialog.getLatestDialog().dismiss();
        StartApp.settle();
    }

    /** A habit made in the editor: green, alarm icon, one weekday, reminder at h:30 of a type. */
    private static Habito newHabit(MainActivity main, String name, int weekday, int h, int type) {
        StartApp.nav(main, R.id.navigation_habit);
        screen(main).findViewById(R.id.btn_add_habito).performClick();
        // The add button only records an intent on the main activity. The editor is built from
        // that intent by hand, because Robolectric does not start it.
        Intent open = shadowOf(main).getNextStartedActivity();
        CadastroHabitoActivity ed = Robolectric.buildActivity(CadastroHabitoActivity.class, open).setup().get();
        StartApp.settle();
        ((EditText) ed.findViewById(R.id.edt_name_habito)).setText(name);
        // d uses Calendar.DAY_OF_WEEK numbering, so the six boxes other than weekday's are
        // clicked.
        for (int d = 1; d <= 7; d++) if (d != weekday) ed.findViewById(DAY_BOXES[d - 1]).performClick();
        ed.findViewById(R.id.img_circle_green).performClick();
        ed.findViewById(R.id.img_ic_alarm).performClick();
        ed.findViewById(R.id.switch_notification).performClick();
        ((EditText) ed.findViewById(R.id.edt_txtNotification_habito)).setText("Hora de " + name);
        // This click opens a TimePickerDialog. Setting it to h:30 and confirming gives the time
        // that later shows in the job's extra as, for example, "15h:30min;3".
        ed.findViewById(R.id.viewGroup_alarm).performClick();
        StartApp.settle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(h, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // type indexes TYPES. The type number reappears after the semicolon of the job's "hour"
        // extra.
        ed.findViewById(TYPES[type]).performClick();
        ed.findViewById(R.id.btn_salvar).performClick();
        StartApp.settle();
        // The saved habit is looked up by name in the database. If nothing was saved, the test
        // fails here instead of passing null on.
        for (Habito x : DatabaseManager.getAllHabitos(main)) if (x.getName().equals(name)) return x;
        throw new AssertionError("not saved: " + name);
    }

    /**
     * The job id is the habit id with "hb" removed, so "hb12" gives job 12. The result is null
     * when no job for that habit is pending, which the deletion checks rely on.
     */
    private JobInfo pendingJob(Habito h) {
        return app.getSystemService(JobScheduler.class)
                .getPendingJob(Integer.parseInt(h.getIdHabito().replace("hb", "")));
    }

    /** Plays the system: runs the job with its extras. */
    private static void runJob(JobInfo job) throws Exception {
        JobParameters params = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length < 3) continue;
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = types[i] == int.class ? (Object) job.getId() : types[i] == boolean.class ? (Object) false
                        : types[i] == PersistableBundle.class ? job.getExtras() : null;
            }
            c.setAccessible(true);
            params = (JobParameters) c.newInstance(args);
        }
        // A false result from onStartJob means the service reports its work as already finished,
        // so no later jobFinished call is awaited.
        assertFalse(Robolectric.setupService(ServiceAlarmNotification.class).onStartJob(params));
        StartApp.settle();
    }

    /**
     * Returns the notifications currently active in the shadow NotificationManager. Tests call
     * cancelAll between runs so that an empty list means the latest run posted nothing.
     */
    private List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Re-reads the habit from the database so the result reflects checks made after newHabit
     * returned its copy.
     */
    private boolean checkedToday(Habito h) {
        return DatabaseManager.isHabitCheck(DatabaseManager.getHabito(app, h.getIdHabito()));
    }

    /** From the minute of "at" to the habit's next slot (today at h:30, else in a week). */
    private static long delayTo(int h, Calendar at) {
        Calendar slot = (Calendar) at.clone();
        slot.set(Calendar.SECOND, 0);
        slot.set(Calendar.MILLISECOND, 0);
        long minute = slot.getTimeInMillis();
        slot.set(Calendar.HOUR_OF_DAY, h);
        slot.set(Calendar.MINUTE, 30);
        if (slot.getTimeInMillis() <= minute) slot.add(Calendar.DATE, 7);
        return slot.getTimeInMillis() - minute;
    }

    @Test
    public void reminderJobNotifiesOnTheHabitsDayAndSchedulesTheNextRun() throws Exception {
        MainActivity main = StartApp.launch().get();
        // latest is measured before the habit is saved and earliest after it. The delay shrinks as
        // time passes, so the job's latency, computed somewhere in between, must lie between the
        // two values.
        long latest = delayTo(hour, Calendar.getInstance());
        Habito ler = newHabit(main, "Ler", today, hour, 3);
        long earliest = delayTo(hour, Calendar.getInstance());

        JobInfo job = pendingJob(ler);
        assertTrue(earliest <= job.getMinLatencyMillis() && job.getMinLatencyMillis() <= latest);
        assertEquals(hour + "h:30min;3", job.getExtras().getString("hour"));

        runJob(job);
        Notification n = notifications().get(0);
        assertEquals("Ler", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hora de Ler", n.extras.getString(Notification.EXTRA_TEXT));
        assertArrayEquals(new long[]{1000, 300, 800, 300, 800, 1000, 1000, 300, 800, 300, 800, 1000},
                shadowOf(app.getSystemService(Vibrator.class)).getPattern());
        // The bundles are compared as strings, so their contents are matched rather than the
        // objects themselves. Equal contents show the run rescheduled the job with the same hour
        // and type.
        assertEquals(job.getExtras().toString(), pendingJob(ler).getExtras().toString());

        // Checked today in the list (long press): the next run alerts nothing.
        StartApp.nav(main, R.id.navigation_habit);
        RecyclerView list = screen(main).findViewById(R.id.recyclerView);
        // A long press on the check control marks the habit as done today.
        list.getChildAt(0).findViewById(R.id.viewGroup_check).performLongClick();
        StartApp.settle();
        assertTrue(checkedToday(ler));
        // Clears the first run's notification so that the next assertion sees only what the new
        // run posts.
        app.getSystemService(NotificationManager.class).cancelAll();
        runJob(pendingJob(ler));
        assertTrue(notifications().isEmpty());

        // A run at the slot's own minute schedules the next one a week later.
        Calendar at;
        // The "hour" extra is rewritten to the current hour and minute, unpadded, for example
        // "9h:7min;3". The loop repeats if the clock reached a new minute during the run, which
        // guarantees the run saw its own minute and should schedule the next run exactly 7 days
        // out.
        do {
            at = Calendar.getInstance();
            pendingJob(ler).getExtras().putString("hour",
                    at.get(Calendar.HOUR_OF_DAY) + "h:" + at.get(Calendar.MINUTE) + "min;3");
            runJob(pendingJob(ler));
        } while (Calendar.getInstance().get(Calendar.MINUTE) != at.get(Calendar.MINUTE));
        assertEquals(7 * 86400000L, pendingJob(ler).getMinLatencyMillis());

        // A run left over from a deleted habit alerts nothing and schedules no other.
        JobInfo last = pendingJob(ler);
        DatabaseManager.removeHabito(app, ler.getIdHabito());
        runJob(last);
        assertTrue(notifications().isEmpty());
        assertNull(pendingJob(ler));
    }

    @Test
    public void alarmTypeOpensTheAlarmScreenOnEveryRunAndADayOffAlertsNothing() throws Exception {
        MainActivity main = StartApp.launch().get();
        // Made premium first, since the type-7 habit is the one that opens the alarm screen.
        becomePremium(main);
        Habito correr = newHabit(main, "Correr", today, hour, 7);
        // today % 7 + 1 is the next weekday, so Saturday (7) becomes Sunday (1) and today is a day
        // off for this habit.
        Habito nadar = newHabit(main, "Nadar", today % 7 + 1, hour, 2);
        // Drains the activity starts queued so far, so the next nextStarted calls see only what
        // the job runs start.
        nextStarted();

        // Two runs show that each run opens the alarm screen again rather than only the first.
        for (int run = 0; run < 2; run++) {
            runJob(pendingJob(correr));
            Intent alarm = nextStarted();
            assertEquals(AlarmActivity.class.getName(), alarm.getComponent().getClassName());
            assertEquals(correr.getIdHabito(), alarm.getStringExtra("id"));
        }
        assertTrue(notifications().isEmpty());

        runJob(pendingJob(nadar));
        assertTrue(notifications().isEmpty());
        assertNull(nextStarted());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // Even on a day off, the job is rescheduled with the same hour and type.
        assertEquals(hour + "h:30min;2", pendingJob(nadar).getExtras().getString("hour"));
    }

    @Test
    public void notificationMarcarChecksTheHabitWithSoundAnd10Hbs() throws Exception {
        MainActivity main = StartApp.launch().get();
        becomePremium(main);
        Habito ler = newHabit(main, "Ler", today, hour, 1);
        runJob(pendingJob(ler));
        // The notification's content intent is the action that checks the habit. players is
        // cleared so that index 0 is the sound played on sending it.
        PendingIntent marcar = notifications().get(0).contentIntent;
        players.clear();

        marcar.send();
        StartApp.settle();
        assertTrue(checkedToday(ler));
        assertEquals(R.raw.done, players.get(0).getSourceResId());
        // becomePremium left 0 Hbs, so the 10 here are exactly the reward for this check.
        assertEquals(10, PreferencesPontos.getPontos(main));
        assertEquals("Você realizou este hábito e ganhou 10 Hbs.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmScreenLoopsTheSoundMarcarChecksAndDepoisOrBackDoNot() throws Exception {
        MainActivity main = StartApp.launch().get();
        becomePremium(main);
        Habito correr = newHabit(main, "Correr", today, hour, 7);
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The music volume starts at 4. This shows the alarm screen raising it to 10 and putting
        // it back to 4 once it stops.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        nextStarted();
        runJob(pendingJob(correr));
        Intent alarm = nextStarted();

        // Each button gets a fresh AlarmActivity built from the same intent. marcar comes last, so
        // the earlier rounds check that depois and voltar leave the habit unchecked.
        for (int button : new int[]{R.id.alarm_btn_depois, R.id.alarm_btn_voltar, R.id.alarm_btn_marcar}) {
            players.clear();
            ActivityController<AlarmActivity> ctl = Robolectric.buildActivity(AlarmActivity.class, alarm).setup();
            Activity screen = ctl.get();
            assertEquals("Correr", ((TextView) screen.findViewById(R.id.alarm_nome_habito)).getText().toString());
            TextView text = screen.findViewById(R.id.alarm_txt_descricao);
            assertEquals("Hora de Correr", text.getText().toString());
            assertEquals(app.getColor(R.color.green), text.getCurrentTextColor());
            ShadowMediaPlayer sound = players.get(0);
            assertEquals(R.raw.hello, sound.getSourceResId());
            assertTrue(sound.isReallyPlaying() && sound.getState() == ShadowMediaPlayer.State.STARTED);
            // The looping flag is read from the real MediaPlayer held in the shadow's private
            // "player" field.
            assertTrue(((android.media.MediaPlayer) ReflectionHelpers.getField(sound, "player")).isLooping());
            assertEquals(10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            screen.findViewById(button).performClick();
            assertTrue(screen.isFinishing());
            assertEquals(button == R.id.alarm_btn_marcar, checkedToday(correr));
            // Pausing and stopping the screen releases the player, which reaches END, and restores
            // the volume.
            ctl.pause().stop();
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
            assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        // Only the marcar round pays, so 10 Hbs on top of becomePremium's 0.
        assertEquals(10, PreferencesPontos.getPontos(main));
        assertEquals("Você realizou este hábito e ganhou 10 Hbs.", ShadowToast.getTextOfLatestToast());
    }

    /** Plays the launcher: adds the provider's widget and returns its hosted view. */
    private View addWidget(int[] id) {
        // id is an out-parameter, and id[0] receives the new widget id for hostRows. The widget is
        // created with listview_widget as its first layout, and the provider's update decides what
        // is finally shown.
        id[0] = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MyAppWidgetProvider.class, R.layout.listview_widget);
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id[0]);
    }

    /** Plays the launcher's remote adapter: the provider's adapter intent, its service's rows in the list. */
    private RemoteViewsService.RemoteViewsFactory hostRows(int id, ListView list) {
        // Reads the shadow's private widget map and the last RemoteViews applied to this widget,
        // then scans its actions for the adapter intent set on the list. If there are several, the
        // last one wins.
        Map<Integer, ?> widgets = ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(app)), "widgetInfos");
        RemoteViews views = ReflectionHelpers.getField(widgets.get(id), "lastRemoteViews");
        Intent adapter = null;
        for (Object action : (List<?>) ReflectionHelpers.getField(views, "mActions")) {
            if (action.getClass().getSimpleName().equals("SetRemoteViewsAdapterIntent")) {
                adapter = ReflectionHelpers.getField(action, "mIntent");
            }
        }
        assertEquals(MyRemoteService.class.getName(), adapter.getComponent().getClassName());
        assertEquals(id, adapter.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The service's factory is created from that intent and onCreate is called, as a launcher
        // would do before asking for rows.
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(MyRemoteService.class).onGetViewFactory(adapter);
        factory.onCreate();
        // Wraps the factory in a plain adapter: each row's RemoteViews is flagged as a collection
        // child, the way rows of a hosted list are, and then inflated into the list.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return factory.getCount(); }
            public Object getItem(int i) { return null; }
            public long getItemId(int i) { return factory.getItemId(i); }
            public View getView(int i, View old, ViewGroup parent) {
                RemoteViews row = factory.getViewAt(i);
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                return row.apply(parent.getContext(), parent);
            }
        });
        layout(list);
        return factory;
    }

    private static void layout(ListView list) {
        // A fixed 720×1280 exact measure and layout makes the ListView create its child views, so
        // that getChildAt returns real rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }

    private static void tap(ListView list, int position) {
        // Clicks the row's view, passing position as both the position and the id.
        list.performItemClick(list.getChildAt(position), position, position);
        StartApp.settle();
    }

    @Test
    public void premiumWidgetListsHabitsAndItsTapChecksAndUnchecks() throws Exception {
        MainActivity main = StartApp.launch().get();
        becomePremium(main);
        Habito ler = newHabit(main, "Ler", today, hour, 1);
        newHabit(main, "Nadar", today % 7 + 1, hour, 1);

        int[] id = new int[1];
        ListView list = addWidget(id).findViewById(R.id.list_widget);
        // The list's tag holds a PendingIntent, the click template that item taps in tap go
        // through.
        assertTrue(list.getTag() instanceof PendingIntent);
        RemoteViewsService.RemoteViewsFactory factory = hostRows(id[0], list);
        // Both habits are listed, even Nadar on its day off. Only today's habit (row 0) shows the
        // check control, and row 1 hides it with GONE.
        assertEquals(2, factory.getCount());
        View row = list.getChildAt(0);
        assertEquals("Ler", ((TextView) row.findViewById(R.id.txt_name_habito_widget)).getText().toString());
        assertEquals(hour + "h:30min", ((TextView) row.findViewById(R.id.txt_hora_habito_widget)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewGroup_check).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.circle1).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.viewGroup_check).getVisibility());

        tap(list, 0);
        assertTrue(checkedToday(ler));
        assertEquals(10, PreferencesPontos.getPontos(main));
        assertEquals("Você realizou este hábito e ganhou 10 Hbs.", ShadowToast.getTextOfLatestToast());
        // After the check, the factory reloads, the adapter is notified and the list is laid out
        // again so the rows are rebuilt from the new state.
        factory.onDataSetChanged();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        layout(list);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.viewGroup_check).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.circle1).getVisibility());

        tap(list, 0);
        assertFalse(checkedToday(ler));
        assertEquals("Você desmarcou um hábito.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void widgetIsEmptyWithoutPremiumOrPurchaseAndABuyersTapOpensTheApp() throws Exception {
        MainActivity main = StartApp.launch().get();
        Habito ler = newHabit(main, "Ler", today, hour, 1);
        int[] id = new int[1];
        View empty = addWidget(id);
        // Without premium or the widget purchase, the hosted view has no list and its first child
        // is text starting with "Compre o widget".
        assertNull(empty.findViewById(R.id.list_widget));
        assertTrue(((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString().startsWith("Compre o widget"));

        // 1500 is exactly vg_comprar12's price, according to the shop sums in RewardsTest.
        PreferencesPontos.setPontos(main, 1500);
        StartApp.nav(main, R.id.navigation_loja);
        screen(main).findViewById(R.id.vg_comprar12).performClick();
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        ListView list = addWidget(id).findViewById(R.id.list_widget);
        hostRows(id[0], list);
        // Drains earlier activity starts so that the next nextStarted returns the one the tap
        // causes.
        nextStarted();

        // For a buyer who is not premium, the tap opens MainActivity and leaves the habit
        // unchecked.
        tap(list, 0);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(checkedToday(ler));
    }
}
