/*
 * Shows one habit, loaded through the "id" extra, and lets the user act on it. The screen takes
 * the habit's theme color and shows its start date, scheduled weekdays, elapsed days, checked-day
 * progress and grade. The user can mark or unmark the habit with the main button, mark past days
 * on the calendar, change the start date, or edit or delete the habit. onCreate copies the habit's
 * values into fields that getDataPoints, setGraduacaoIcon, setDaysHabitOfWeek_VISIBLE_OR_GONE and
 * UpdateResourceConfig later read, so those fields must be set before those calls run.
 * UpdateResourceConfig builds the frequency chart, the average percentage and the checked calendar
 * days in doInBackground and applies them in onPostExecute. Marking actions pay or charge Hbs
 * points through PreferencesPontos, and this activity is passed as callback so grade and
 * achievement rewards open dialogs here.
 */
package com.elvevel.minihabitos.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Firebase.FirebaseManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.CustomDialogConquista;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.OnChangeGraduacaoHabit;
import com.elvevel.minihabitos.Helper.OnNewConquista;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesDayCheckedHabit;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Helper.SoundHelper;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Serves as the click listener for the back, edit and delete buttons. It is also the
 * OnChangeGraduacaoHabit and OnNewConquista callback handed to DatabaseManager,
 * PreferencesConquistas and PreferencesPontos calls, so reward dialogs open on this screen.
 */
public class HabitoActivity extends AppCompatActivity implements View.OnClickListener, OnChangeGraduacaoHabit, OnNewConquista {

    /**
     * Gets the theme color in onCreate; configDarkMode, which runs later, replaces it with the
     * dark-mode secondary color.
     */
    private View header;

    private TextView totalDays;
    private TextView txt_name;
    private TextView txtFrequencia;
    private ProgressBar progressBar_frequencia;

    private TextView txtGraduacao;

    private TextView txt_daysForWeek;

    private TextView txt_initData;

    /**
     * Weekday labels; all are hidden first, then only the days listed in daysOfWeek are shown
     * again.
     */
    private TextView h_seg, h_ter, h_qua, h_qui, h_sex, h_sab, h_dom;

    /**
     * Its progress uses a scale where 10000 means every expected day was checked, matching the
     * calculation in onCreate.
     */
    private ProgressBar progressBar_daysChecked;
    private ProgressBar progressBar_totalDays;

    private TextView txt_progress_daysChecked;
    private TextView txt_progress_totalDays;

    private ImageView btnVoltar;
    private ImageView icon;
    private ImageView btnUpdate;
    private ImageView btnDelete;
    private Button btnMarcar;

    /**
     * Grade circles, filled in order up to the current grade by setGraduacaoIcon.
     */
    private ImageView ms_iniciante, ms_junior, ms_senior, ms_angular, ms_mestre, ms_omega;

    private FirebaseAnalytics analytics;

    /**
     * Stays null when the intent has no extras, in which case the themed setup block in onCreate
     * is skipped.
     */
    private Habito habito;

    private String idHabito;
    private String nameHabito;
    /**
     * Semicolon-separated checked dates, each split by "/" into day, month and year; an empty
     * string means no day is checked.
     */
    private String daysChecked;
    /**
     * Semicolon-separated short weekday names such as "seg" or "dom", matched exactly by
     * setDaysHabitOfWeek_VISIBLE_OR_GONE and getDataPoints.
     */
    private String daysOfWeek;
    private int iconId;
    /**
     * Start date as day/month/year separated by "/". It is parsed in that order for the date
     * picker and reordered for parsing in getDataPoints.
     */
    private String initData;
    /**
     * Grade name; every switch in this class compares it against exact accented strings such as
     * "Hábito Júnior".
     */
    private String graduacao;

    private ImageView editData, info_calendar;

    /**
     * A color resource id, not a color value; each use resolves it through getResources().getColor
     * or ConfigResources.getColor. It stays blue when no habit is loaded.
     */
    private int colorTheme = R.color.blue;

    private MaterialCalendarView materialCalendarView;

    private LineChart lineChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habito);

        header = findViewById(R.id.activity_habito_header_view);

        totalDays = findViewById(R.id.activity_habito_txt_header_total_days);
        txt_name = findViewById(R.id.activity_habito_nameHabito);

        txtFrequencia = findViewById(R.id.activity_habito_txtFrequencia);
        progressBar_frequencia = findViewById(R.id.activity_habito_progressBar_frequencia);

        txtGraduacao = findViewById(R.id.activity_cadastro_txt_graduacao);

        txt_daysForWeek = findViewById(R.id.activity_cadastro_txt1);

        txt_initData = findViewById(R.id.activity_habito_txt_initData);

        h_seg = findViewById(R.id.txt_habito_seg);
        h_ter = findViewById(R.id.txt_habito_ter);
        h_qua = findViewById(R.id.txt_habito_qua);
        h_qui = findViewById(R.id.txt_habito_qui);
        h_sex = findViewById(R.id.txt_habito_sex);
        h_sab = findViewById(R.id.txt_habito_sab);
        h_dom = findViewById(R.id.txt_habito_dom);

        progressBar_daysChecked = findViewById(R.id.activity_habito_progressBar_daysChecked);
        progressBar_totalDays = findViewById(R.id.activity_habito_progressBar_totalDays);

        txt_progress_daysChecked = findViewById(R.id.activity_habito_txt7);
        txt_progress_totalDays = findViewById(R.id.activity_habito_txt5);

        btnVoltar = findViewById(R.id.activity_habito_btn_voltar);

        icon = findViewById(R.id.activity_habito_icon);

        btnUpdate = findViewById(R.id.activity_habito_btn_update);

        btnDelete = findViewById(R.id.activity_habito_btn_delete);

        btnMarcar = findViewById(R.id.btnMarcar);

        editData = findViewById(R.id.btn_edit_data);

        info_calendar = findViewById(R.id.img_info_calendar);

        ms_iniciante = findViewById(R.id.mosaico_iniciante);
        ms_junior = findViewById(R.id.mosaico_junior);
        ms_senior = findViewById(R.id.mosaico_senior);
        ms_angular = findViewById(R.id.mosaico_angular);
        ms_mestre = findViewById(R.id.mosaico_mestre);
        ms_omega = findViewById(R.id.mosaico_omega);

        analytics = FirebaseAnalytics.getInstance(this);

        View adsContainer = findViewById(R.id.activity_habito_container_ads);

        adsContainer.setVisibility(View.GONE);

        PreferencesUserPremium.isUserPremium(this);

        materialCalendarView = findViewById(R.id.calendarView);

        lineChart = findViewById(R.id.linechart);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            habito = DatabaseManager.getHabito(this, bundle.getString("id"));

        }

        if(habito != null) {

            // The theme color is resolved first because every styling call below reads colorTheme.
            colorTheme = ConfigResources.getColorResourceById(habito.getColorType());

            nameHabito = habito.getName();
            idHabito = habito.getIdHabito();
            daysChecked = habito.getDaysChecked();
            daysOfWeek = habito.getDaysOfWeek();
            iconId = ConfigResources.getIconResourceById(habito.getIcon());
            initData = habito.getInitData();
            graduacao = habito.getGraduacao();

            getWindow().setStatusBarColor(getResources().getColor(colorTheme));
            header.setBackgroundColor(getResources().getColor(colorTheme));

            totalDays.setTextColor(getResources().getColor(colorTheme));

            txt_name.setText(nameHabito);

            // Appends an ordinal mark and the word dia to the day count, so a difference of 12
            // shows as "12° dia".
            String days = DateConfig.diffBetweenDays(initData) + "°" + " dia";

            totalDays.setText(days);

            txt_initData.setText(initData);
            txt_initData.setTextColor(getResources().getColor(colorTheme));

            // Depends on daysOfWeek and colorTheme, both assigned just above.
            setDaysHabitOfWeek_VISIBLE_OR_GONE();

            TextView textView = findViewById(R.id.activity_habito_txt10);

            textView.setTextColor(getResources().getColor(colorTheme));

            ConfigResources.configLateralBorder(colorTheme, findViewById(R.id.activity_habito_container2));

            icon.setBackgroundResource(iconId);

            ConfigResources.configLateralBorder(colorTheme, findViewById(R.id.activity_habito_container4));

            // The expected day count is the denominator of the progress value below.
            int totalFinal = DateConfig.getDaysQueDeveriamSerRealizados(initData, daysOfWeek);

            int daysCheckedInt = 0;

            int progresso = 0;

            // An empty daysChecked is tested first because splitting "" on ";" still yields one
            // element, which would count as one checked day.
            if (daysChecked.equals("")) {
                progresso = 0;
            } else {
                try {
                    daysCheckedInt = daysChecked.split(";").length;
                    // Integer division on a 10000 scale: 5 checked days out of 20 expected gives 5
                    // * 10000 / 20 = 2500. If the expected count is zero, the division throws
                    // ArithmeticException and the catch sets progress to 0.
                    progresso = daysCheckedInt * 10000 / totalFinal;
                } catch (ArithmeticException er) {
                    progresso = 0;
                }
            }

            progressBar_daysChecked.setProgress(progresso);

            // This local String hides the TextView field of the same name for the rest of the
            // block.
            String totalDays = String.valueOf(totalFinal);
            String daysCheckedString = String.valueOf(daysCheckedInt);

            txt_progress_totalDays.setText(totalDays);
            txt_progress_daysChecked.setText(daysCheckedString);

            txtGraduacao.setText(graduacao);
            txtGraduacao.setTextColor(getResources().getColor(colorTheme));

            TextView grad = findViewById(R.id.activity_habito_txt15);

            grad.setTextColor(getResources().getColor(colorTheme));

            // Reads graduacao and colorTheme, both assigned above, so it must stay after them.
            setGraduacaoIcon();

            final int circleResource = ConfigResources.getCircleResourceByColor(colorTheme);

            ImageView info = findViewById(R.id.img_info);

            info.setBackgroundResource(circleResource);

            // The grade info dialog paints every grade row with the same themed circle, regardless
            // of the current grade.
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(HabitoActivity.this);

                    View viewInfo = getLayoutInflater().inflate(R.layout.info_graduacao, null);

                    builder.setView(viewInfo);

                    ImageView iniciante = viewInfo.findViewById(R.id.img_info_iniciante);
                    iniciante.setBackgroundResource(circleResource);

                    ImageView junior = viewInfo.findViewById(R.id.img_info_junior);
                    junior.setBackgroundResource(circleResource);

                    ImageView senior = viewInfo.findViewById(R.id.img_info_senior);
                    senior.setBackgroundResource(circleResource);

                    ImageView angular = viewInfo.findViewById(R.id.img_info_angular);
                    angular.setBackgroundResource(circleResource);

                    ImageView mestre = viewInfo.findViewById(R.id.img_info_mestre);
                    mestre.setBackgroundResource(circleResource);

                    ImageView omega = viewInfo.findViewById(R.id.img_info_omega);
                    omega.setBackgroundResource(circleResource);

                    viewInfo.findViewById(R.id.header_info).setBackgroundColor(getResources().getColor(colorTheme));

                    builder.setPositiveButton("Voltar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            dialog.dismiss();

                        }
                    });

                    AlertDialog dial = builder.create();

                    dial.show();

                }
            });

            // Opens the info_habito_retroativo layout in a plain dialog whose only button closes
            // it.
            info_calendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(HabitoActivity.this);

                    View viewInfo = getLayoutInflater().inflate(R.layout.info_habito_retroativo, null);

                    builder.setView(viewInfo);

                    builder.setPositiveButton("Voltar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                            dialog.dismiss();

                        }
                    });

                    AlertDialog dial = builder.create();

                    dial.show();

                }
            });

            materialCalendarView.setLeftArrow(R.drawable.ic_arrow_left);
            materialCalendarView.setRightArrow(R.drawable.ic_arrow_right);

        }

        btnVoltar.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // Default themed border; the branches below may replace it with the gray one.
        btnMarcar.setBackgroundResource(ConfigResources.getBordaResourceByColor(colorTheme));

        // When isCheckedNow is true, the button is set up for unmarking or marking depending on
        // isHabitCheck. Otherwise it is only greyed, and no click listener is attached to it.
        if(DatabaseManager.isCheckedNow(HabitoActivity.this, habito)) {
            if(DatabaseManager.isHabitCheck(habito)) {
                configUnCheckedHabit();
            }else {
                configCheckedHabit();
            }

        }else {
            btnMarcar.setBackgroundResource(R.drawable.borda_redonda_gray);
        }

        // Chart data and calendar dates are built in the task's background step and shown once
        // onPostExecute runs.
        new UpdateResourceConfig().execute(1);

        // Handles taps on calendar days: selecting a date marks the habit on that day, and
        // clearing one unmarks it.
        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                Log.i("calendar", "onDateSelected:  " + date.toString());

                int dia = date.getDay();
                int mes = date.getMonth();
                int ano = date.getYear();

                final CalendarDay currentCalendarDay = CalendarDay.from(ano, mes, dia);

                // Undoes the toggle the user just made. The date is only selected or cleared again
                // below once the weekday test, the premium status or the user's confirmation
                // allows it, so a cancelled dialog leaves the calendar as it was.
                widget.setDateSelected(currentCalendarDay, !selected);

                if(selected){ // cadastrar uma data

                    String[] dateAdd = habito.getDaysOfWeek().split(";");

                    Calendar resultCalendar = Calendar.getInstance();

                    // CalendarDay gives a 1-based month here, while Calendar takes a 0-based one,
                    // so month 3 becomes index 2. DAY_OF_WEEK is then read as Calendar's constant,
                    // where Sunday is 1.
                    resultCalendar.set(ano, (mes -1), dia);

                    int diaDaSemana = resultCalendar.get(Calendar.DAY_OF_WEEK);

                    boolean isDateCorrect = false;

                    // The date is accepted if any scheduled day name maps through getIntDayOfWeek
                    // to the same constant; the loop keeps going after a match, which has no
                    // effect on the result.
                    for (String diaSemana : dateAdd) {

                        int intDia = DateConfig.getIntDayOfWeek(diaSemana);
                        if (intDia == diaDaSemana) {
                            isDateCorrect = true;
                        }

                    }


                    if(isDateCorrect) {

                        // The 1-based month goes to getDateConfigFormat, the same convention the
                        // date picker handler uses after adding one.
                        final String currentDate = DateConfig.getDateConfigFormat(ano, mes, dia);

                        // Premium users mark the day at once, with no cost and no Hbs reward.
                        if(PreferencesUserPremium.isUserPremium(HabitoActivity.this)) {
                            widget.setDateSelected(currentCalendarDay, true);
                            DatabaseManager.checkHabitByDay(HabitoActivity.this, habito, currentDate, HabitoActivity.this);
                            PreferencesConquistas.addHabitoChecked(HabitoActivity.this, HabitoActivity.this);
                        }else {

                            AlertDialog.Builder builderMsg = new AlertDialog.Builder(HabitoActivity.this);

                            builderMsg.setTitle("Marcar Hábito");
                            builderMsg.setMessage("Deseja marcar o habito no dia " + currentDate + "? Esta operação irá custar 20Hbs!!");

                            builderMsg.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // The day is marked only when setPurchaseItem accepts the 20
                                    // Hbs cost; otherwise only the shortage toast is shown and the
                                    // calendar stays reverted.
                                    if(PreferencesPontos.setPurchaseItem(HabitoActivity.this, 20)) {

                                        PreferencesConquistas.addHabitoChecked(HabitoActivity.this, HabitoActivity.this);

                                        widget.setDateSelected(currentCalendarDay, true);

                                        analytics.logEvent("marcou_habito_retroativo", null);

                                        // The 10 Hbs reward is gated on today's date from
                                        // getDateNow, not on the past date being marked, so it is
                                        // paid at most once per day across both marking paths.
                                        if(!PreferencesDayCheckedHabit.isDayAddHbs(HabitoActivity.this, DateConfig.getDateNow())) {
                                            PreferencesPontos.addPontos(HabitoActivity.this, 10, HabitoActivity.this);
                                            sendPrimeiroHabitoAnalytcs();
                                        }

                                        DatabaseManager.checkHabitByDay(HabitoActivity.this, habito, currentDate, HabitoActivity.this);

                                        Toast.makeText(HabitoActivity.this, "Hábito realizado com sucesso!", Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(HabitoActivity.this, "Você não tem Hbs suficientes!", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                            builderMsg.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                            builderMsg.create();
                            builderMsg.show();

                        }

                    }else {

                        // The weekday name comes from the same DAY_OF_WEEK constant that failed
                        // the test above.
                        String nameofDayOfWeek = DateConfig.getNameDayOfWeekByInt(diaDaSemana);

                        Toast.makeText(HabitoActivity.this, "Você não realiza este hábito na(o) " + nameofDayOfWeek, Toast.LENGTH_SHORT).show();

                    }

                }else { //descadastrar uma data

                    // Unmarking skips the weekday test and costs no Hbs; non-premium users only
                    // have to confirm.
                    final String currentDate = DateConfig.getDateConfigFormat(ano, mes, dia);

                    if(PreferencesUserPremium.isUserPremium(HabitoActivity.this)) {
                        widget.setDateSelected(currentCalendarDay, false);
                        DatabaseManager.unCheckedHabitByDay(HabitoActivity.this, habito, currentDate);
                    }else {

                        AlertDialog.Builder builderMsg = new AlertDialog.Builder(HabitoActivity.this);

                        builderMsg.setTitle("Desmarcar Hábito");
                        builderMsg.setMessage("Deseja desmarcar o habito realizado em " + currentDate + "?");
                        builderMsg.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                widget.setDateSelected(currentCalendarDay, false);
                                DatabaseManager.unCheckedHabitByDay(HabitoActivity.this, habito, currentDate);

                                Toast.makeText(HabitoActivity.this, "Você desamarcou um hábito", Toast.LENGTH_SHORT).show();
                            }
                        });

                        builderMsg.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                        builderMsg.create();
                        builderMsg.show();

                    }

                }




            }
        });

        // Read once here, so the picker always opens at the start date the screen was created
        // with. The month is lowered by one because DatePickerDialog takes 0-based months: a month
        // field of 3 opens at index 2.
        String[] dataSplited = initData.split("/");
        int day = Integer.parseInt(dataSplited[0]);
        int month = Integer.parseInt(dataSplited[1]) - 1;
        int year = Integer.parseInt(dataSplited[2]);

        editData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatePickerDialog datePickerDialog = new DatePickerDialog(HabitoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The picker's 0-based month is raised back to 1-based before formatting,
                        // so stored dates keep one convention.
                        String date = DateConfig.getDateConfigFormat(year, (month + 1), dayOfMonth);

                        txt_initData.setText(date);

                        // Only the label and the stored habit change. The initData field, the day
                        // count, the progress values and the chart keep the values computed in
                        // onCreate.
                        habito.setInitData(date);

                        DatabaseManager.saveHabito(HabitoActivity.this, habito, DatabaseManager.UPDATE);

                    }
                }, year, month, day);

                datePickerDialog.show();

            }
        });

        // The edit button's background drawable is tinted rather than replaced, so its shape
        // stays.
        editData.getBackground().setTint(ConfigResources.getColor(this, colorTheme));

        // Runs last so its dark-mode colors override the theme colors applied above.
        if(PreferencesDarkMode.isDarkMode(this)) configDarkMode();

    }

    /**
     * Switches the status bar, background, header, body and the four containers to dark-mode
     * colors and turns four gray texts white. The weekday labels, two texts and all three progress
     * bars keep the habit's theme color.
     */
    private void configDarkMode() {

        ConfigResources.changeStatusBarColorDarkMode(this);

        ViewGroup bgAct = findViewById(R.id.bg_act_habito);
        ConfigResources.setBackgroundColorDarkMode(this, bgAct);

        header.setBackgroundColor(ConfigResources.getColor(this, R.color.secondaryDarkMode));

        View[] vPrimary = {findViewById(R.id.activity_habito_body_view)};

        ConfigResources.setColorDrawable(this, R.color.primaryDarkMode, vPrimary);

        ViewGroup[] vgSecondary = {
                findViewById(R.id.activity_habito_container1),
                findViewById(R.id.activity_habito_container2),
                findViewById(R.id.activity_habito_container3),
                findViewById(R.id.activity_habito_container4)
        };

        ConfigResources.setColorDrawable(this, R.color.secondaryDarkMode, vgSecondary);

        TextView txtGray1 = findViewById(R.id.activity_habito_txt11);
        TextView txtGray2 = findViewById(R.id.activity_habito_txt12);
        TextView txtGray3 = findViewById(R.id.activity_habito_txt13);
        TextView txtGray4 = findViewById(R.id.hab_txt1);

        ConfigResources.setTextColorWhite(this, txtGray1, txtGray2, txtGray3, txtGray4);

        // Order does not matter here; the same color drawable is applied to each label.
        TextView[] tvDaysOfWeek = {
                h_dom, h_seg, h_ter, h_qua, h_qui, h_sex, h_sab
        };

        ConfigResources.setColorDrawable(this, colorTheme, tvDaysOfWeek);

        TextView txtColor1 = findViewById(R.id.activity_cadastro_txt1);
        TextView txtColor2 = findViewById(R.id.activity_habito_txt3);

        ConfigResources.setTextColorByColor(this, colorTheme, txtColor1, txtColor2);

        progressBar_daysChecked.getProgressDrawable().setTint(ConfigResources.getColor(this, colorTheme));
        progressBar_frequencia.getProgressDrawable().setTint(ConfigResources.getColor(this, colorTheme));
        progressBar_totalDays.getProgressDrawable().setTint(ConfigResources.getColor(this, colorTheme));

    }

    /**
     * Sets the button to the unmark state: gray, with text Desmarcar. A click unmarks today
     * through unCheckedHabitNow, restores the themed border and calls configCheckedHabit, which
     * replaces this listener. No Hbs points are taken back.
     */
    private void configUnCheckedHabit() {
        //desmarcar habito
        btnMarcar.setText("Desmarcar");
        btnMarcar.setBackgroundResource(R.drawable.borda_redonda_gray);
        btnMarcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatabaseManager.unCheckedHabitNow(HabitoActivity.this, habito);

                Toast.makeText(HabitoActivity.this, "Você desmarcou um hábito", Toast.LENGTH_SHORT).show();

                btnMarcar.setBackgroundResource(ConfigResources.getBordaResourceByColor(colorTheme));

                configCheckedHabit();

            }
        });

    }

    /**
     * Sets the button to the mark state. It does not set the background itself; the caller has
     * already set the themed border. A click marks today, plays the sound, greys the button and
     * calls configUnCheckedHabit, so the button alternates between the two listeners on each
     * click.
     */
    private void configCheckedHabit() {
        //marcar habito
        btnMarcar.setText("Marcar");
        btnMarcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //checar o habito
                DatabaseManager.checkDayHabit(HabitoActivity.this, habito, HabitoActivity.this);

                PreferencesConquistas.putGraduacao(HabitoActivity.this, "Primeiro Hábito", HabitoActivity.this);

                PreferencesConquistas.addHabitoChecked(HabitoActivity.this, HabitoActivity.this);

                btnMarcar.setBackgroundResource(R.drawable.borda_redonda_gray);

                SoundHelper.checkHabit(HabitoActivity.this);

                // Pays 10 Hbs and logs the event only when isDayAddHbs returns false for today; a
                // second marking on the same day just shows the success toast.
                if(!PreferencesDayCheckedHabit.isDayAddHbs(HabitoActivity.this, DateConfig.getDateNow())) {
                    PreferencesPontos.addPontos(HabitoActivity.this, 10, HabitoActivity.this);
                    sendPrimeiroHabitoAnalytcs();
                    Toast.makeText(HabitoActivity.this, "Você realizou este hábito e ganhou 10 Hbs.", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(HabitoActivity.this, "Hábito Concluido com sucesso!", Toast.LENGTH_SHORT).show();
                }

                configUnCheckedHabit();

            }
        });
    }

    /**
     * Called every time the daily 10 Hbs reward is granted, from the main button and from past-day
     * marking.
     */
    public void sendPrimeiroHabitoAnalytcs() {
        analytics.logEvent("primeiro_habito", null);
    }

    /**
     * Builds one chart point per scheduled day from the start date to today. The y value is the
     * running percentage of checked scheduled days. With days seg;qua, where the first two
     * scheduled days are checked and the third is not, the points are (1, 100), (2, 100) and (3,
     * 66.67).
     */
    private ArrayList<Entry> getDataPoints() {
        ArrayList<Entry> dataPoints = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();

        String[] dataDaysOfWeek = daysOfWeek.split(";");

        String[] daysCheckeds = daysChecked.split(";");

        ArrayList<String> arrayListDaysOfWeek = new ArrayList<>();
        Collections.addAll(arrayListDaysOfWeek, dataDaysOfWeek);

        ArrayList<String> arrayListDaysChecked = new ArrayList<>();
        Collections.addAll(arrayListDaysChecked,daysCheckeds);

        // Reorders day/month/year into the yyyy-MM-dd pattern parsed below.
        String[] dataSplited = this.initData.split("/");
        String newData = dataSplited[2] + "-" + dataSplited[1] + "-" + dataSplited[0];

        SimpleDateFormat sdf;

        // If parsing fails, timestamp stays 0, and the loop then steps from the epoch instead of
        // the start date.
        long timestamp = 0;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date data = sdf.parse(newData);
            timestamp = data.getTime();
        }catch (ParseException ex) {
            ex.printStackTrace();
        }

        // diffBetweenDays returns the count as a String; the loop covers offsets 0 to totalDays -
        // 1 from the start date.
        int totalDays = Integer.parseInt(DateConfig.diffBetweenDays(this.initData));

        int countTotals = 0;
        int countCheckeds = 0;

        for(int x=0; x<totalDays; x++) {
            // Steps one calendar day at a time from local midnight of initData, so a
            // daylight-saving change does not shift the day.
            calendar.setTimeInMillis(timestamp);
            calendar.add(Calendar.DATE, x);
            long stampAux = calendar.getTimeInMillis();
            int diaSemanaInt = calendar.get(Calendar.DAY_OF_WEEK);

            // Converts the Calendar constant back to the short names stored in daysOfWeek so that
            // contains can match them.
            String diaSemana = DateConfig.getDayOfWeekByInt(diaSemanaInt);

            boolean diaExistente = arrayListDaysOfWeek.contains(diaSemana);

            if (diaExistente) {
                countTotals++;

                // A day counts as checked only when its date in the locale's SHORT format equals
                // an entry of daysChecked exactly.
                String aux = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(new Date(stampAux));

                boolean contain = arrayListDaysChecked.contains(aux);

                if(contain) countCheckeds++;

                // The multiplication is done in int and the division in float: 2 checked of 3
                // scheduled gives 200 / 3f = 66.67.
                float porcentagem = countCheckeds * 100 / (float) countTotals;

                // x is the ordinal of the scheduled day, not a date, so unscheduled days leave no
                // gaps on the axis.
                dataPoints.add(new Entry(countTotals, porcentagem));

            }

        }

        // Keeps only the newest 90 points by dropping from the front. The remaining points keep
        // their ordinals, so with 100 points the axis starts at 11.
        do {

            if(dataPoints.size() > 90) {
                dataPoints.remove(0);
            }

        }while (dataPoints.size() > 90);

        return dataPoints;

    }

    /**
     * Wraps the base context with the Calligraphy library so its font handling applies to this
     * activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Fills the circles from Iniciante up to the current grade with the theme circle and greys the
     * rest. A grade string matching no case leaves every circle as the layout set it.
     */
    private void setGraduacaoIcon() {
        final int circleResource = ConfigResources.getCircleResourceByColor(colorTheme);

        switch (graduacao) {
            case "Hábito Iniciante":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(R.drawable.circle_gray);
                ms_senior.setBackgroundResource(R.drawable.circle_gray);
                ms_angular.setBackgroundResource(R.drawable.circle_gray);
                ms_mestre.setBackgroundResource(R.drawable.circle_gray);
                ms_omega.setBackgroundResource(R.drawable.circle_gray);
                break;
            case "Hábito Júnior":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(circleResource);
                ms_senior.setBackgroundResource(R.drawable.circle_gray);
                ms_angular.setBackgroundResource(R.drawable.circle_gray);
                ms_mestre.setBackgroundResource(R.drawable.circle_gray);
                ms_omega.setBackgroundResource(R.drawable.circle_gray);
                break;
            case "Hábito Sênior":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(circleResource);
                ms_senior.setBackgroundResource(circleResource);
                ms_angular.setBackgroundResource(R.drawable.circle_gray);
                ms_mestre.setBackgroundResource(R.drawable.circle_gray);
                ms_omega.setBackgroundResource(R.drawable.circle_gray);
                break;
            case "Hábito Angular":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(circleResource);
                ms_senior.setBackgroundResource(circleResource);
                ms_angular.setBackgroundResource(circleResource);
                ms_mestre.setBackgroundResource(R.drawable.circle_gray);
                ms_omega.setBackgroundResource(R.drawable.circle_gray);
                break;
            case "Hábito Mestre":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(circleResource);
                ms_senior.setBackgroundResource(circleResource);
                ms_angular.setBackgroundResource(circleResource);
                ms_mestre.setBackgroundResource(circleResource);
                ms_omega.setBackgroundResource(R.drawable.circle_gray);
                break;
            case "Hábito Ômega":
                ms_iniciante.setBackgroundResource(circleResource);
                ms_junior.setBackgroundResource(circleResource);
                ms_senior.setBackgroundResource(circleResource);
                ms_angular.setBackgroundResource(circleResource);
                ms_mestre.setBackgroundResource(circleResource);
                ms_omega.setBackgroundResource(circleResource);
                break;
        }
    }

    /**
     * Hides all seven labels, styles all of them, then shows each one whose short name appears in
     * daysOfWeek. Unknown names and duplicates are ignored.
     */
    private void setDaysHabitOfWeek_VISIBLE_OR_GONE() {

        h_seg.setVisibility(View.GONE);
        h_ter.setVisibility(View.GONE);
        h_qua.setVisibility(View.GONE);
        h_qui.setVisibility(View.GONE);
        h_sex.setVisibility(View.GONE);
        h_sab.setVisibility(View.GONE);
        h_dom.setVisibility(View.GONE);

        ConfigResources.configLateralBorder(colorTheme, h_seg, h_ter, h_qua, h_qui, h_sex, h_sab, h_dom);

        String[] daysChar = daysOfWeek.split(";");

        for(String dayOfWeek : daysChar) {

            switch (dayOfWeek) {
                case "seg":
                    h_seg.setVisibility(View.VISIBLE);
                    break;
                case "ter":
                    h_ter.setVisibility(View.VISIBLE);
                    break;
                case "qua":
                    h_qua.setVisibility(View.VISIBLE);
                    break;
                case "qui":
                    h_qui.setVisibility(View.VISIBLE);
                    break;
                case "sex":
                    h_sex.setVisibility(View.VISIBLE);
                    break;
                case "sab":
                    h_sab.setVisibility(View.VISIBLE);
                    break;
                case "dom":
                    h_dom.setVisibility(View.VISIBLE);
                    break;
            }

        }

    }

    /**
     * Opens the edit screen in mode 1, prefilled with this habit's values, and finishes this
     * screen so it is not left behind it in the back stack.
     */
    private void updateHabito() {

        Intent intent = new Intent(HabitoActivity.this, CadastroHabitoActivity.class);

        intent.putExtra("name", nameHabito);
        intent.putExtra("txtNotification", habito.getTxtNotification());
        intent.putExtra("hourNotification", habito.getHourNotification());
        intent.putExtra("daysChecked", daysChecked);
        intent.putExtra("daysOfWeek", daysOfWeek);
        intent.putExtra("initData", habito.getInitData());
        intent.putExtra("idHabito", habito.getIdHabito());
        intent.putExtra("graduacao", graduacao);
        // Sends the resolved color resource id and icon drawable id, not the raw values stored on
        // the habit.
        intent.putExtra("colorType", colorTheme);
        intent.putExtra("iconId", iconId);
        intent.putExtra("mode", 1);

        intent.putExtra("position", habito.getPosition());

        startActivity(intent);
        finish();

    }

    /**
     * Asks for confirmation. Only on Sim is the habit removed by idHabito and the screen closed;
     * Cancelar just closes the dialog.
     */
    private void deleteHabito() {

        androidx.appcompat.app.AlertDialog.Builder builderMsg = new androidx.appcompat.app.AlertDialog.Builder(HabitoActivity.this);

        builderMsg.setTitle("Excluir");
        builderMsg.setMessage("Tem certeza que deseja excluir este hábito?");
        builderMsg.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                DatabaseManager.removeHabito(HabitoActivity.this, idHabito);

                Toast.makeText(HabitoActivity.this, "Você excluiu este hábito", Toast.LENGTH_SHORT).show();

                HabitoActivity.this.finish();

            }
        });

        builderMsg.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builderMsg.create();
        builderMsg.show();

    }

    /**
     * Dispatches the three buttons registered in onCreate by view id; any other view is ignored.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_habito_btn_delete:
                deleteHabito();
                break;
            case R.id.activity_habito_btn_update:
                updateHabito();
                break;
            case R.id.activity_habito_btn_voltar:
                finish();
                break;
        }

    }

    /**
     * Maps a grade name to a day threshold: 7, 21, 66, 150 and 365 from Iniciante to Mestre. Ômega
     * and any unknown name give 0.
     */
    private int getNextdaysGraduacao(String graduacao) {
        int next = 0;
        switch (graduacao) {
            case "Hábito Iniciante":
                next = 7;
                break;
            case "Hábito Júnior":
                next = 21;
                break;
            case "Hábito Sênior":
                next = 66;
                break;
            case "Hábito Angular":
                next = 150;
                break;
            case "Hábito Mestre":
                next = 365;
                break;
            case "Hábito Ômega":
                break;
        }

        return next;
    }

    /**
     * Maps a grade to its Hbs reward, for example 60 for Sênior. Iniciante and unknown names give
     * 0.
     */
    private int getPtsByGraduacao(String graduacao) {
        int pontos = 0;
        switch (graduacao) {
            case "Hábito Júnior":
                pontos = 20;
                break;
            case "Hábito Sênior":
                pontos = 60;
                break;
            case "Hábito Angular":
                pontos = 150;
                break;
            case "Hábito Mestre":
                pontos = 400;
                break;
            case "Hábito Ômega":
                pontos = 1000;
                break;
        }

        return pontos;
    }

    /**
     * Sets the badge icon for a grade in the reward dialog; an unknown name leaves the layout's
     * image.
     */
    private void setGraduacaoByIcon(String graduacao, ImageView ms) {
        switch (graduacao) {
            case "Hábito Iniciante":
                ms.setBackgroundResource(R.drawable.ic_iniciante);
                break;
            case "Hábito Júnior":
                ms.setBackgroundResource(R.drawable.ic_junior);
                break;
            case "Hábito Sênior":
                ms.setBackgroundResource(R.drawable.ic_senior);
                break;
            case "Hábito Angular":
                ms.setBackgroundResource(R.drawable.ic_angular);
                break;
            case "Hábito Mestre":
                ms.setBackgroundResource(R.drawable.ic_mestre);
                break;
            case "Hábito Ômega":
                ms.setBackgroundResource(R.drawable.ic_omega);
                break;
        }

    }

    /**
     * Called when a habit reaches a new grade. It pays that grade's Hbs, logs a graduacao event
     * with the grade name and shows a dialog with the badge and the points earned.
     */
    @Override
    public void OnChangeGraduacao(String graduacao, String nomeHabito) {

        int pontos = getPtsByGraduacao(graduacao);

        PreferencesPontos.addPontos(this, pontos, this);

        AlertDialog.Builder builder = new AlertDialog.Builder(HabitoActivity.this);

        View view = getLayoutInflater().inflate(R.layout.custom_dialog_graduacao, null);

        builder.setView(view);

        TextView name = view.findViewById(R.id.graduacao_name);
        TextView txtPontos = view.findViewById(R.id.graduacao_pontos);

        ImageView ms = view.findViewById(R.id.graduacao_icon);

        Bundle bundle = new Bundle();
        bundle.putString("nome_graduacao", graduacao);
        analytics.logEvent("graduacao", bundle);

        name.setText(graduacao);
        txtPontos.setText("Você ganhou " + pontos + "Hbs! Continue realizando este hábito!");

        setGraduacaoByIcon(graduacao, ms);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        // Registering the grade through putGraduacao happens on dismissal, so it also runs when
        // the dialog is closed by back or an outside tap, not only by Ok.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PreferencesConquistas.putGraduacao(HabitoActivity.this, graduacao, HabitoActivity.this);
            }
        });

        builder.create();

        builder.show();

    }

    /**
     * Called with an achievement name. It shows the achievement dialog with a click handler that
     * does nothing, adds 20 Hbs, logs a conquista event and saves the achievement through
     * FirebaseManager.
     */
    @Override
    public void newConquista(String conquista) {

        CustomDialogConquista.setDialogConquista(HabitoActivity.this, conquista, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        PreferencesPontos.addPontos(this, 20);

        Bundle bundle = new Bundle();
        bundle.putString("nome_conquista", conquista);
        analytics.logEvent("conquista", bundle);

        FirebaseManager.saveConquista(conquista, this);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The fields are filled in doInBackground and read in onPostExecute, so the chart, the
     * percentage text and the calendar marks all appear together once loading finishes.
     */
    private class UpdateResourceConfig extends AsyncTask<Integer, Integer, Integer> {
        LineData d;
        String tx;
        /**
         * Stays 0, and tx stays null, when daysChecked is empty, because both are only assigned
         * inside the non-empty branch.
         */
        int progress;
        ArrayList<CalendarDay> calendarDay = new ArrayList<>();
        @Override
        protected Integer doInBackground(Integer... integers) {

            try{

                lineChart.getDescription().setEnabled(false);
                lineChart.setTouchEnabled(true);

                lineChart.setDrawGridBackground(false);

                lineChart.getLegend().setEnabled(false);
                lineChart.setDrawBorders(false);

                // Lines and fill are white in light mode and take the theme color in dark mode;
                // axis label text stays white either way.
                int colorLine = Color.WHITE;

                if(PreferencesDarkMode.isDarkMode(HabitoActivity.this)) {
                    colorLine = ConfigResources.getColor(HabitoActivity.this, colorTheme);
                }

                lineChart.getXAxis().setDrawGridLines(false);
                lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                lineChart.getXAxis().setTextColor(Color.WHITE);
                lineChart.getXAxis().setAxisLineColor(colorLine);

                lineChart.getAxisLeft().setDrawGridLines(false);
                lineChart.getAxisLeft().setTextColor(Color.WHITE);
                lineChart.getAxisLeft().setGridColor(colorLine);
                lineChart.getAxisLeft().setAxisLineColor(colorLine);


                lineChart.getAxisRight().setEnabled(false);

                lineChart.getAxisLeft().setAxisLineColor(colorLine);

                lineChart.setPadding(0, 0, 0, 0);
                lineChart.setRight(0);

                // A maximum of 105 leaves headroom so a line at 100% is not clipped at the top
                // edge.
                lineChart.getAxisLeft().setAxisMaximum(105);
                lineChart.getAxisLeft().setAxisMinimum(0);

                ArrayList<Entry> dataPoints = getDataPoints();

                // create a data set and give it a type
                LineDataSet set1 = new LineDataSet(dataPoints, "frequência");
                set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                set1.setDrawFilled(true);

                set1.setFillColor(colorLine);

                // The fill reaches down to the axis minimum, 0, so the area under the whole curve
                // is shaded.
                set1.setFillFormatter(new IFillFormatter() {
                    @Override
                    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                        return lineChart.getAxisLeft().getAxisMinimum();
                    }
                });

                set1.setFillAlpha(100);

                set1.setLineWidth(3f);

                set1.setDrawCircles(false);
                set1.setDrawValues(false);

                set1.setColor(colorLine);

                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1); // add the data sets

                // create a data object with the data sets
                d = new LineData(dataSets);

                // Same ratio as the progress in onCreate, but on a 100 scale: 5 checked of 20
                // expected gives 25%, and a zero expected count is handled by the explicit test
                // instead of an exception.
                int totalFinal = DateConfig.getDaysQueDeveriamSerRealizados(initData, daysOfWeek);

                if(!daysChecked.equals("")) {
                    int daysCheckedInt = daysChecked.split(";").length;

                    int porcent;

                    if(totalFinal == 0) {
                        porcent = 0;
                    }else {
                        porcent = daysCheckedInt * 100 / totalFinal;
                    }

                    tx = "Frequência média de " + porcent + "%";

                    // Multiplied back to the 10000 scale used by the progress bars, so 25% becomes
                    // 2500.
                    progress = porcent * 100;
                }

                if(!daysChecked.equals("")) {
                    String[] listDatas = daysChecked.split(";");

                    for(String data : listDatas) {

                        String[] strings = data.split("/");

                        int diaRead = Integer.parseInt(strings[0]);
                        int mesRead = Integer.parseInt(strings[1]);
                        int anoRead = Integer.parseInt(strings[2]);

                        // The month is passed 1-based, as stored, which matches the CalendarDay
                        // convention onDateSelected relies on when it subtracts one for Calendar.
                        CalendarDay dateRead = CalendarDay.from(anoRead, mesRead, diaRead);

                        calendarDay.add(dateRead);

                    }

                }

            }catch (Exception e) {
                // Any failure is only logged. onPostExecute still runs with whatever fields were
                // set before it, so d stays null if the failure came before the data set was
                // built.
                e.printStackTrace();
                Log.i("calendar", "erro: " + e.getMessage());
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Integer integer) {

            try {

                lineChart.setData(d);
                lineChart.invalidate(); // refresh

                txtFrequencia.setText(tx);

                progressBar_frequencia.setProgress(progress);

                // Stored dates are selected first and the calendar is then disabled.
                for(CalendarDay date : calendarDay) {
                    materialCalendarView.setDateSelected(date, true);
                }

                materialCalendarView.setEnabled(false);

                int corView = Color.WHITE;

                if(PreferencesDarkMode.isDarkMode(HabitoActivity.this)) {
                    corView = ConfigResources.getColor(HabitoActivity.this, colorTheme);

                    // In dark mode, day text uses a custom appearance and selections take the
                    // theme color instead of white.
                    materialCalendarView.setDateTextAppearance(R.style.CustomTextAppearanceHeader);

                }

                materialCalendarView.setSelectionColor(corView);

            }catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(integer);
        }
    }
}
