/*
 * Robolectric tests that drive the app through its own screens: each one launches MainActivity
 * with StartApp, switches tabs with StartApp.nav, and creates habits by filling in
 * CadastroHabitoActivity. Screens started by an activity are not opened on their own: next takes
 * the intent the last activity started and builds it, and backToMain runs MainActivity's pause and
 * resume as a return would. Results are read back from DatabaseManager, PreferencesPontos, the
 * views, and the shadows of notifications, toasts, dialogs and JobScheduler. Charts that fill in
 * later are waited for with await, which polls and settles between checks.
 */
package com.elvevel.minihabitos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.Activity.AlarmActivity;
import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.HabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Adapter.LineAdapter;
import com.elvevel.minihabitos.Adapter.LineHolder;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Model.Habito;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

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
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Jobs 3-9: home, create, preview, list, detail, back-date, edit and delete, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.QUALIFIERS)
public class HabitsTest {

    private static final int[] DAY_BOXES = {0, R.id.checkbox_dom, R.id.checkbox_seg, R.id.checkbox_ter,
            R.id.checkbox_qua, R.id.checkbox_qui, R.id.checkbox_sex, R.id.checkbox_sab};

    /**
     * Kept so backToMain can pause and resume the same MainActivity.
     */
    private ActivityController<MainActivity> ctrl;
    private MainActivity main;

    /**
     * Must run before any helper that uses main. Tests that need a starting Hbs balance set it
     * before calling start.
     */
    private void start() throws Exception {
        ctrl = StartApp.launch();
        main = ctrl.get();
    }

    /** Builds the activity that {@code from} started, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each started screen can be
        // built only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, as a launch on a phone would.
        T started = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return started;
    }

    /** The user comes back to MainActivity from a screen it opened. */
    private void backToMain() {
        // The user returns to the list without MainActivity being recreated; only its pause and
        // resume callbacks run.
        ctrl.pause().resume();
        StartApp.settle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 50 polls, 50 ms apart (about 2.5 s), settling each time so posted work can
        // complete; the assert then fails if the condition never held.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            StartApp.settle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The app shows both framework and AppCompat alert dialogs. The two classes are unrelated,
        // so each needs its own cast to reach getButton.
        if (d instanceof AlertDialog) {
            ((AlertDialog) d).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        }
        StartApp.settle();
    }

    private static Calendar daysAgo(int n) {
        // Today minus n calendar days, with the time of day kept.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -n);
        return c;
    }

    private Habito stored(String name) {
        // Reads the database directly by name; returns the first match, or null, which the delete
        // test relies on.
        for (Habito h : DatabaseManager.getAllHabitos(main)) {
            if (name.equals(h.getName())) return h;
        }
        return null;
    }

    private CadastroHabitoActivity openEditor() {
        StartApp.nav(main, R.id.navigation_habit);
        // The add button on the habits tab opens an empty editor.
        StartApp.shown(main).getView().findViewById(R.id.btn_add_habito).performClick();
        return next(main, CadastroHabitoActivity.class);
    }

    /** Creates a habit in the editor; hour < 0 leaves the reminder off. Returns it as stored. */
    private Habito create(String name, int color, int icon, int hour, int type, int... offDays) {
        CadastroHabitoActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edt_name_habito)).setText(name);
        editor.findViewById(color).performClick();
        editor.findViewById(icon).performClick();
        // Each listed weekday's box is unchecked; the other days keep the state the editor shows.
        for (int day : offDays) ((CheckBox) editor.findViewById(DAY_BOXES[day])).setChecked(false);
        if (hour >= 0) {
            editor.findViewById(R.id.switch_notification).performClick();
            editor.findViewById(R.id.viewGroup_alarm).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // The minute is always 30, so an hour of 7 is stored and shown as "7h:30min".
            picker.updateTime(hour, 30);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StartApp.settle();
            // The type is chosen only when a reminder is set, so the type argument is ignored when
            // hour < 0.
            editor.findViewById(type).performClick();
        }
        editor.findViewById(R.id.btn_salvar).performClick();
        // Save must finish the editor; if it stays open, the habit was refused.
        assertTrue(editor.isFinishing());
        backToMain();
        // Returns the copy from the database, not the editor's state.
        return stored(name);
    }

    private Habito plain(String name, int... offDays) {
        // Green, alarm icon, no reminder; the type 0 is never clicked because hour is -1.
        return create(name, R.id.img_circle_green, R.id.img_ic_alarm, -1, 0, offDays);
    }

    private RecyclerView list() {
        StartApp.nav(main, R.id.navigation_habit);
        return StartApp.shown(main).getView().findViewById(R.id.recyclerView);
    }

    private static LineHolder row(RecyclerView rv, String name) {
        // Finds the row by the name's position among the attached children.
        return (LineHolder) rv.getChildViewHolder(rv.getChildAt(names(rv).indexOf(name)));
    }

    private static List<String> names(RecyclerView rv) {
        // Only rows currently on screen are listed, which is enough for the few habits these tests
        // create.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((LineHolder) rv.getChildViewHolder(rv.getChildAt(i))).txtNome.getText().toString());
        }
        return names;
    }

    private HabitoActivity openDetail(String name) throws InterruptedException {
        row(list(), name).itemView.performClick();
        HabitoActivity detail = next(main, HabitoActivity.class);
        LineChart chart = detail.findViewById(R.id.linechart);
        // The detail chart fills in after setup, so the screen is not used until it has data.
        await(() -> chart.getData() != null);
        return detail;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean jobPending(Activity a, Habito h) {
        // The job id is the habit id with "hb" removed, e.g. "hb12" gives 12; the reminder counts
        // as pending while JobScheduler holds that id.
        int id = Integer.parseInt(h.getIdHabito().replace("hb", ""));
        return a.getSystemService(JobScheduler.class).getPendingJob(id) != null;
    }

    @Test
    public void homeShowsPointsChartAndOpensEachTemplate() throws Exception {
        start();
        int[] templates = {R.id.inicio_template_fitness, R.id.inicio_template_alarm,
                R.id.inicio_template_gratidao, R.id.inicio_template_agua, R.id.inicio_template_meditacao};
        String[] names = {"Exercícios", "Acordar Cedo", "Gratidão", "Beber Agua", "Meditação"};
        // {color, icon} for each template, in the same order as templates and names.
        int[][] colorAndIcon = {{4, 8}, {7, 6}, {10, 9}, {3, 12}, {8, 11}};
        for (int i = 0; i < templates.length; i++) {
            StartApp.nav(main, R.id.navigation_home);
            StartApp.shown(main).getView().findViewById(templates[i]).performClick();
            CadastroHabitoActivity editor = next(main, CadastroHabitoActivity.class);
            assertEquals(names[i], text(editor, R.id.edt_name_habito));
            editor.findViewById(R.id.btn_salvar).performClick();
            backToMain();
            Habito h = stored(names[i]);
            assertEquals(names[i], colorAndIcon[i][0], h.getColorType());
            assertEquals(names[i], colorAndIcon[i][1], h.getIcon());
        }

        // A long press on the check area marks today's check.
        row(list(), "Gratidão").vg_check.performLongClick();
        StartApp.settle();
        StartApp.nav(main, R.id.navigation_home);
        // 10 Hbs for the day's first check and 20 for the "Primeiro Hábito" achievement.
        assertEquals("30 Hbs!", text(main, R.id.inicio_txt102));
        BarChart chart = main.findViewById(R.id.barChart);
        await(() -> chart.getData() != null);
        IDataSet<?> bars = chart.getData().getDataSetByIndex(0);
        // 14 daily bars. Only today is checked, so the last bar (index 13) holds today's 1 and the
        // one before it holds 0.
        assertEquals(14, bars.getEntryCount());
        assertEquals(1f, bars.getEntryForIndex(13).getY(), 0f);
        assertEquals(0f, bars.getEntryForIndex(12).getY(), 0f);
    }

    @Test
    public void createSavesListsAndSchedulesTheReminder() throws Exception {
        start();
        // Maps Sunday (1) to Saturday (7) onto the next day: Saturday 7 gives 7 % 7 + 1 = 1,
        // Sunday; Monday 2 gives 3, Tuesday.
        int off = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1; // tomorrow's weekday
        Habito h = create("Ler", R.id.img_circle_green, R.id.img_ic_alarm, 7, R.id.vg_tipo4, off);
        // The full week list with the off day's token removed, e.g. off on Tuesday drops "ter;".
        String days = "seg;ter;qua;qui;sex;sab;dom;".replace(DateConfig.getDayOfWeekByInt(off) + ";", "");
        assertEquals(days, h.getDaysOfWeek());
        // Stored as the shown hour text, then ';' and the code of the chosen type.
        assertEquals("7h:30min;3", h.getHourNotification());
        assertEquals(7, h.getColorType());
        assertEquals(6, h.getIcon());
        // A reminder schedules a job under the habit's id.
        assertTrue(jobPending(main, h));
        LineHolder row = row(list(), "Ler");
        assertEquals("7h:30min", row.txtHour.getText().toString());
        assertEquals(View.VISIBLE, row.vg_check.getVisibility());

        // Without a reminder, "none" is stored, no job is scheduled and the row hides its hour.
        Habito quiet = create("Correr", R.id.img_circle_blue, R.id.img_ic_fitness, -1, 0);
        assertEquals("none;1", quiet.getHourNotification());
        assertFalse(jobPending(main, quiet));
        assertEquals(View.GONE, row(list(), "Correr").txtHour.getVisibility());
    }

    /** Types a name and a reminder text, picks the type and taps "Testar". */
    private CadastroHabitoActivity testar(String name, String reminder, int type) {
        CadastroHabitoActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.edt_name_habito)).setText(name);
        editor.findViewById(R.id.switch_notification).performClick();
        ((EditText) editor.findViewById(R.id.edt_txtNotification_habito)).setText(reminder);
        editor.findViewById(type).performClick();
        editor.findViewById(R.id.txt_testarNotificacao).performClick();
        return editor;
    }

    @Test
    public void testarPostsTheNotificationOrOpensTheAlarmForPremiumTypes() throws Exception {
        PreferencesPontos.setPontos(RuntimeEnvironment.getApplication(), 10000);
        start();
        // Before premium, this type posts an ordinary notification titled with the habit name and
        // showing the reminder text.
        CadastroHabitoActivity editor = testar("Meditar", "Respire", R.id.vg_tipo3);
        List<Notification> posted = shadowOf(editor.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Meditar", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Respire", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The test was run without saving, so the editor is closed by hand.
        editor.finish();
        backToMain();

        // Premium through the 10000-Hbs route, then the premium types open the alarm screen.
        StartApp.buyPremiumWithHbs(main);
        assertEquals(0, PreferencesPontos.getPontos(main));
        // Closes the login dialog that follows the purchase, so it does not cover the editor.
        ShadowDialog.getLatestDialog().dismiss();
        editor = testar("Acordar", "Levante!", R.id.vg_tipo8);
        AlarmActivity alarm = next(editor, AlarmActivity.class);
        assertEquals("Acordar", text(alarm, R.id.alarm_nome_habito));
        assertEquals("Levante!", text(alarm, R.id.alarm_txt_descricao));
    }

    @Test
    public void listKeepsTheDraggedOrderChecksTodayOnceAndUndoes() throws Exception {
        start();
        plain("Primeiro");
        plain("Segundo");
        // Turns off today's weekday, so "Folga" is not due today.
        plain("Folga", Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        RecyclerView rv = list();
        assertEquals(List.of("Primeiro", "Segundo", "Folga"), names(rv));

        // Moves "Primeiro" below "Segundo". Leaving the tab and coming back rebuilds the list,
        // which proves the new order was stored and not only shown.
        drag(rv, row(rv, "Primeiro"), row(rv, "Segundo"));
        StartApp.nav(main, R.id.navigation_home);
        rv = list();
        assertEquals(List.of("Segundo", "Primeiro", "Folga"), names(rv));

        List<DataSource> played = new ArrayList<>();
        // Records each data source the MediaPlayer is given, so the check sound can be counted; an
        // empty MediaInfo is enough to let playback be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        LineHolder first = row(rv, "Primeiro");
        first.vg_check.performLongClick();
        StartApp.settle();
        String today = DateConfig.getDateNow();
        assertEquals(today + ";", stored("Primeiro").getDaysChecked());
        assertEquals(View.GONE, first.vg_check.getVisibility());
        // Exactly one sound for the first check.
        assertEquals(1, played.size());
        // 10 Hbs for the day's first check, 20 for the "Primeiro Hábito" achievement.
        assertEquals(30, PreferencesPontos.getPontos(main));
        // A second habit checked the same day is stored, but adds no Hbs; the toast is shown
        // instead.
        row(rv, "Segundo").vg_check.performLongClick();
        StartApp.settle();
        assertEquals(today + ";", stored("Segundo").getDaysChecked());
        assertEquals(30, PreferencesPontos.getPontos(main));
        assertEquals("Você realizou este hábito hoje.", ShadowToast.getTextOfLatestToast());

        // Segundo's row, recycled for a habit off today, no longer offers Segundo's undo.
        LineHolder second = row(rv, "Segundo");
        ((LineAdapter) rv.getAdapter()).onBindViewHolder(second, names(rv).indexOf("Folga"));
        Dialog shown = ShadowDialog.getLatestDialog();
        second.circle1.performClick();
        // No new dialog appears: the rebound row no longer carries Segundo's undo.
        assertSame(shown, ShadowDialog.getLatestDialog());

        first.circle1.performClick();
        // Confirming the undo clears the day and shows the check area again.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", stored("Primeiro").getDaysChecked());
        assertEquals(View.VISIBLE, first.vg_check.getVisibility());
    }

    /** A long press on the row, then a move down past the target row, then the release. */
    private static void drag(RecyclerView rv, LineHolder from, LineHolder to) {
        int[] origin = new int[2];
        int[] at = new int[2];
        rv.getLocationInWindow(origin);
        from.txtNome.getLocationInWindow(at);
        // Coordinates are relative to the RecyclerView, because that is where the events are sent;
        // the finger starts at the centre of the name text.
        float x = at[0] - origin[0] + from.txtNome.getWidth() / 2f;
        float y = at[1] - origin[1] + from.txtNome.getHeight() / 2f;
        // The finger travels from the source row's top to the target row's bottom. Example: 100 px
        // rows, one above the other, source top 0, target bottom 200, y = 50, so end = 250, below
        // the target's centre.
        float end = y + (to.itemView.getBottom() - from.itemView.getTop());
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the long-press timeout lets ItemTouchHelper start the drag before any move
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Moves of 10 px each, settled one by one, so every row crossing is seen; the release
        // comes 10 px past the end.
        for (float step = y; step <= end + 10; step += 10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, step, 0));
            StartApp.settle();
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end + 10, 0));
        StartApp.settle();
    }

    @Test
    public void detailShowsTheHabitTogglesTodayAndOpensBothInfoDialogs() throws Exception {
        start();
        plain("Alongar");
        row(list(), "Alongar").vg_check.performLongClick();
        StartApp.settle();
        HabitoActivity detail = openDetail("Alongar");
        assertEquals("Alongar", text(detail, R.id.activity_habito_nameHabito));
        // The habit started today, which counts as the first day.
        assertEquals("1° dia", text(detail, R.id.activity_habito_txt_header_total_days));
        // Days are whole across a daylight-saving change: a start in standard time, today in summer time.
        TimeZone saved = TimeZone.getDefault();
        try {
            for (String id : new String[]{"Australia/Sydney", "America/New_York"}) {
                TimeZone zone = TimeZone.getTimeZone(id);
                // Only zones in daylight time today are tried, so in some months neither one runs
                // and this check is skipped.
                if (!zone.inDaylightTime(new Date())) continue;
                TimeZone.setDefault(zone);
                Calendar start = Calendar.getInstance();
                int days = 0;
                // Walks back one day at a time until a date falls in standard time. Example: if
                // the last standard-time date was 5 days ago, the loop stops with days = 5, and
                // the inclusive count expected is "6".
                for (; zone.inDaylightTime(start.getTime()); days++) start.add(Calendar.DATE, -1);
                String from = new SimpleDateFormat("dd/MM/yyyy").format(start.getTime());
                assertEquals(String.valueOf(days + 1), DateConfig.diffBetweenDays(from));
            }
        } finally {
            // Restored even on failure, so later assertions and tests keep the original zone.
            TimeZone.setDefault(saved);
        }
        // With today as the only due day and it checked, the frequency is 100%, both counts are 1,
        // and the line chart has a single 100 entry.
        assertEquals("Frequência média de 100%", text(detail, R.id.activity_habito_txtFrequencia));
        assertEquals("1", text(detail, R.id.activity_habito_txt7));
        assertEquals("1", text(detail, R.id.activity_habito_txt5));
        assertEquals("Hábito Iniciante", text(detail, R.id.activity_cadastro_txt_graduacao));
        MaterialCalendarView calendar = detail.findViewById(R.id.calendarView);
        // The calendar marks exactly the checked days.
        assertEquals(List.of(CalendarDay.today()), calendar.getSelectedDates());
        IDataSet<?> line = ((LineChart) detail.findViewById(R.id.linechart)).getData().getDataSetByIndex(0);
        assertEquals(1, line.getEntryCount());
        assertEquals(100f, line.getEntryForIndex(0).getY(), 0f);

        TextView marcar = detail.findViewById(R.id.btnMarcar);
        // Today is checked, so the button offers to uncheck; each click switches both the stored
        // day and the label.
        assertEquals("Desmarcar", marcar.getText().toString());
        marcar.performClick();
        assertEquals("", stored("Alongar").getDaysChecked());
        assertEquals("Marcar", marcar.getText().toString());
        marcar.performClick();
        assertEquals(DateConfig.getDateNow() + ";", stored("Alongar").getDaysChecked());

        // Each info button must open a dialog of its own that is showing; the graduation dialog
        // includes the omega info view.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.img_info).performClick();
        Dialog graduations = ShadowDialog.getLatestDialog();
        assertTrue(graduations != before && graduations.isShowing());
        assertNotNull(graduations.findViewById(R.id.img_info_omega));
        detail.findViewById(R.id.img_info_calendar).performClick();
        assertTrue(ShadowDialog.getLatestDialog() != graduations && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void calendarBackDatesForHbsRefusesOffDaysAndPoorUsersAndUnmarks() throws Exception {
        // 25 Hbs: enough for one 20-Hbs back-date, but not for a second.
        PreferencesPontos.setPontos(RuntimeEnvironment.getApplication(), 25);
        start();
        Calendar yesterday = daysAgo(1);
        Calendar offDay = daysAgo(2);
        Calendar older = daysAgo(3);
        // Two days ago is made an off day, so only yesterday and three days ago can be back-dated.
        plain("Estudar", offDay.get(Calendar.DAY_OF_WEEK));
        HabitoActivity detail = openDetail("Estudar");
        MaterialCalendarView calendar = detail.findViewById(R.id.calendarView);
        String date = DateConfig.convertDateLongToString(yesterday.getTimeInMillis());

        tap(calendar, yesterday);
        // Tapping only asks for confirmation; nothing is selected or stored until it is accepted.
        assertTrue(calendar.getSelectedDates().isEmpty());
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("20Hbs"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // 20 Hbs paid; the day's first paid check still earns its 10.
        assertEquals(15, PreferencesPontos.getPontos(detail));
        assertEquals(date + ";", stored("Estudar").getDaysChecked());
        assertEquals(List.of(day(yesterday)), calendar.getSelectedDates());

        // An off day is refused with a toast naming the weekday, and the selection stays
        // unchanged.
        tap(calendar, offDay);
        assertEquals("Você não realiza este hábito na(o) "
                + DateConfig.getNameDayOfWeekByInt(offDay.get(Calendar.DAY_OF_WEEK)), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(day(yesterday)), calendar.getSelectedDates());

        tap(calendar, older);
        // The next back-date costs 20, but only 15 are left, so it is refused and nothing changes.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Você não tem Hbs suficientes!", ShadowToast.getTextOfLatestToast());
        assertEquals(date + ";", stored("Estudar").getDaysChecked());
        assertEquals(List.of(day(yesterday)), calendar.getSelectedDates());

        // Tapping a checked past day and confirming unmarks it; the Hbs are not checked here.
        tap(calendar, yesterday);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", stored("Estudar").getDaysChecked());
        assertTrue(calendar.getSelectedDates().isEmpty());
    }

    private static CalendarDay day(Calendar c) {
        // CalendarDay months start at 1, while Calendar.MONTH starts at 0.
        return CalendarDay.from(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /** Taps the day's cell, paging the calendar to its month first. */
    private static void tap(MaterialCalendarView calendar, Calendar c) {
        CalendarDay shown = calendar.getCurrentDate();
        // Difference in months, using year * 12 + 1-based month. Example: showing March 2024 with
        // a target in February 2024 gives -1, so "previous month" is clicked once.
        int months = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) + 1 - shown.getYear() * 12 - shown.getMonth();
        ArrayList<View> arrow = new ArrayList<>();
        calendar.findViewsWithText(arrow, months < 0 ? "previous month" : "next month",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (int i = 0; i < Math.abs(months); i++) arrow.get(0).performClick();
        // The day's cell is found by a tag equal to its CalendarDay.
        calendar.findViewWithTag(day(c)).performClick();
        StartApp.settle();
    }

    @Test
    public void editChangesTheHabitTheStartDateAndDeleteRemovesItAndItsJob() throws Exception {
        start();
        int off = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1; // tomorrow's weekday
        // Created with every day on and an 8:30 reminder, so tomorrow's box should start checked
        // in the editor.
        create("Caminhar", R.id.img_circle_green, R.id.img_ic_alarm, 8, R.id.vg_tipo1);
        HabitoActivity detail = openDetail("Caminhar");

        Calendar start = daysAgo(6);
        detail.findViewById(R.id.btn_edit_data).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes Calendar's 0-based month as it stands.
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        String startDate = DateConfig.convertDateLongToString(start.getTimeInMillis());
        // The new start date is stored at once, without going through the editor.
        assertEquals(startDate, stored("Caminhar").getInitData());

        detail.findViewById(R.id.activity_habito_btn_update).performClick();
        CadastroHabitoActivity editor = next(detail, CadastroHabitoActivity.class);
        // Mode 1 opens the editor filled in with the habit being edited.
        assertEquals(1, editor.getIntent().getIntExtra("mode", 0));
        assertEquals("Editar", text(editor, R.id.addHabito_title));
        assertEquals("Caminhar", text(editor, R.id.edt_name_habito));
        assertTrue(((CheckBox) editor.findViewById(DAY_BOXES[off])).isChecked());
        assertEquals("8h:30min", text(editor, R.id.txt_alarm));
        ((EditText) editor.findViewById(R.id.edt_name_habito)).setText("Caminhar 2km");
        editor.findViewById(R.id.img_circle_pink).performClick();
        ((CheckBox) editor.findViewById(DAY_BOXES[off])).setChecked(false);
        editor.findViewById(R.id.btn_salvar).performClick();
        backToMain();
        Habito h = stored("Caminhar 2km");
        // Pink is stored as 10. The icon, the reminder and the start date are kept from the
        // original.
        assertEquals(10, h.getColorType());
        assertEquals(6, h.getIcon());
        assertEquals("8h:30min;1", h.getHourNotification());
        assertFalse(h.getDaysOfWeek().contains(DateConfig.getDayOfWeekByInt(off)));
        // One of the seven weekdays was removed, leaving six.
        assertEquals(6, h.getDaysOfWeek().split(";").length);
        assertEquals(startDate, h.getInitData());
        // The edited habit keeps its id, so its job is still pending under the same number.
        assertTrue(jobPending(main, h));

        detail = openDetail("Caminhar 2km");
        // The start was 6 days ago and is counted inclusively, so today is day 7. Tomorrow's
        // weekday is today minus 6 modulo 7, which is exactly the start day, so removing it leaves
        // 6 due days on the chart.
        assertEquals("7° dia", text(detail, R.id.activity_habito_txt_header_total_days));
        // One line-chart entry per due day: the removed weekday fell 6 days ago.
        assertEquals(6, ((LineChart) detail.findViewById(R.id.linechart)).getData().getDataSetByIndex(0).getEntryCount());
        detail.findViewById(R.id.activity_habito_btn_delete).performClick();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming the delete closes the detail screen.
        assertTrue(detail.isFinishing());
        assertNull(stored("Caminhar 2km"));
        // The habit's id is still held in h, so the test can check that its job was cancelled
        // together with the row.
        assertFalse(jobPending(main, h));
    }
}
