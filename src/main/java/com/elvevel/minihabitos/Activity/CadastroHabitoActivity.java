/*
 * Screen for creating a habit or editing an existing one. The user types a name, picks days, a
 * colour, an icon and an optional notification time and type, and a live preview (name, seven day
 * circles, side icon) follows each choice. Listeners write those choices into shared fields
 * (nameHabito, the seven day strings, colorType, iconIdHabito, hourAlarm, tipoNotificacao), and
 * saveHabito reads them all back to build a Habito for DatabaseManager. onCreate attaches every
 * listener before it reads the launching Intent's extras, because editing mode fills the form
 * through setChecked calls that those listeners turn into field values. Some icons, colours and
 * notification types are hidden or locked unless a purchase or premium flag is set.
 */
package com.elvevel.minihabitos.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.AnimationManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.CustomNotification;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesItensPurchase;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CadastroHabitoActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener{

    /**
     * Name shown in the preview and saved. Only the name field's TextWatcher or the "name" extra
     * sets it, so it stays null if neither runs.
     */
    private String nameHabito;
    /**
     * Concatenation of the day strings, built in saveHabito, e.g. "seg;qua;sex;".
     */
    private String daysOfWeekHabito;
    private FirebaseAnalytics analytics;

    private EditText edt_name_habito;
    private EditText edt_txtNotification_habito;
    /**
     * Notification body text. It is read from the edit field at save time and filled from the
     * "txtNotification" extra when editing.
     */
    private String txtNotification;
    private CheckBox cb_seg, cb_ter, cb_qua, cb_qui, cb_sex, cb_sab, cb_dom;
    private TextView txt_alarm;
    private Switch switch_notification;
    private Button save;

    private ViewGroup vg_tipo1,vg_tipo2,vg_tipo3,vg_tipo4,vg_tipo5,vg_tipo6,vg_tipo7,vg_tipo8,vg_tipo9,vg_tipo10,vg_selecionar_alarme,
            vg_group1,vg_group2,vg_group3,vg_group4,vg_group5;
    private ImageView imgTipo1,imgTipo2,imgTipo3,imgTipo4,imgTipo5,imgTipo6,imgTipo7,imgTipo8,imgTipo9,imgTipo10;

    private ImageView alarm, cl_blue, cl_red, cl_green, cl_yellow, cl_teal, cl_orange, cl_brown, cl_purple, cl_pink, cl_bluegray,cl_ciano,
            cl_dpurple,cl_amarelo,cl_theme,imgFundo, c1, c2, c3, c4, c5, c6, c7, ic_money, ic_bike, ic_business, ic_run, ic_favorite,
            ic_alarm, ic_data_circle, ic_fitness, ic_flower, ic_flight, ic_bubble, ic_sol, ic_equalizer, ic_coffe, ic_star, icon, voltar;
    private TextView name_habito_previa, txt_hora_habito,txtTipoNitificacao,txtTestar,txt_alarmNotification;
    private ViewGroup viewGroup_alarm;

    private ArrayList<ImageView> circles_previa;

    /**
     * Colour resource id of the current selection. ConfigResources.getColorIdByResource turns it
     * into the stored colour code, but only when saving or testing.
     */
    private int colorType = R.color.blue;
    /**
     * Drawable id of the chosen icon. The default ic_fitness matches the side icon set in
     * onCreate.
     */
    private int iconIdHabito = R.drawable.ic_fitness;

    /**
     * Each field holds its day token with a trailing ';' (e.g. "seg;") when that day is checked,
     * or "" when not. saveHabito joins them in a fixed Monday-to-Sunday order.
     */
    private String dom, seg, ter, qua, qui, sex, sab;
    /**
     * Holds either "none" or a time text such as "7h:5min". saveHabito forces it back to "none"
     * whenever the switch is off.
     */
    private String hourAlarm;
    /**
     * 0 creates a new habit and 1 updates the habit described by the extras. It becomes 1 only
     * when the "mode" extra equals 1.
     */
    private int mode = 0;

    /**
     * These five values are copied from the extras in editing mode and written back unchanged, so
     * an update keeps the habit's id, start date, checked days, graduation and position.
     */
    private String initDataUpdate = "";
    private String idHabitoUpdate = "";
    private String daysCheckedUpdate = "";
    private String graduacaoUpdate = "";
    private int positonUpdate;
    /**
     * Selected notification type, 0 to 9. Values up to 5 are tested as a system notification and
     * higher ones by opening AlarmActivity. The default 1 is highlighted on imgTipo1.
     */
    private int tipoNotificacao = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_habito);


        // All views are looked up first, because every listener and the extras handling further
        // down read these fields.
        edt_name_habito = findViewById(R.id.edt_name_habito);
        edt_txtNotification_habito = findViewById(R.id.edt_txtNotification_habito);
        cb_seg = findViewById(R.id.checkbox_seg);
        cb_ter = findViewById(R.id.checkbox_ter);
        cb_qua = findViewById(R.id.checkbox_qua);
        cb_qui = findViewById(R.id.checkbox_qui);
        cb_sex = findViewById(R.id.checkbox_sex);
        cb_sab = findViewById(R.id.checkbox_sab);
        cb_dom = findViewById(R.id.checkbox_dom);
        switch_notification = findViewById(R.id.switch_notification);
        alarm = findViewById(R.id.img_alarm);
        txt_alarm = findViewById(R.id.txt_alarm);
        txt_alarmNotification = findViewById(R.id.txt_alarmNotification_habito);
        txt_hora_habito = findViewById(R.id.txt_hora_habito);
        viewGroup_alarm = findViewById(R.id.viewGroup_alarm);

        cl_blue = findViewById(R.id.img_circle_blue);
        cl_red = findViewById(R.id.img_circle_red);
        cl_green = findViewById(R.id.img_circle_green);
        cl_yellow = findViewById(R.id.img_circle_yellow);
        cl_bluegray = findViewById(R.id.img_circle_bluegray);
        cl_orange = findViewById(R.id.img_circle_orange);
        cl_pink = findViewById(R.id.img_circle_pink);
        cl_teal = findViewById(R.id.img_circle_teal);
        cl_brown = findViewById(R.id.img_circle_brown);
        cl_purple = findViewById(R.id.img_circle_purple);
        cl_theme = findViewById(R.id.img_circle_theme);
        cl_amarelo = findViewById(R.id.img_circle_amarelo);
        cl_ciano = findViewById(R.id.img_circle_ciano);
        cl_dpurple = findViewById(R.id.img_circle_deeppurple);
        imgFundo = findViewById(R.id.img_fundo2);

        name_habito_previa = findViewById(R.id.txt_name_habito);

        c1 = findViewById(R.id.circle1);
        c2 = findViewById(R.id.circle2);
        c3 = findViewById(R.id.circle3);
        c4 = findViewById(R.id.circle4);
        c5 = findViewById(R.id.circle5);
        c6 = findViewById(R.id.circle6);
        c7 = findViewById(R.id.circle7);

        ic_money = findViewById(R.id.img_ic_money);
        ic_bike = findViewById(R.id.img_ic_bike);
        ic_business = findViewById(R.id.img_ic_business);
        ic_run = findViewById(R.id.img_ic_run);
        ic_favorite = findViewById(R.id.img_ic_favorite);
        ic_alarm = findViewById(R.id.img_ic_alarm);
        ic_data_circle = findViewById(R.id.img_ic_data_circle);
        ic_fitness = findViewById(R.id.img_ic_fitness);
        ic_flower = findViewById(R.id.img_ic_flower);
        ic_flight = findViewById(R.id.img_ic_flight);
        ic_bubble = findViewById(R.id.img_ic_bubble);
        ic_sol = findViewById(R.id.img_ic_sol);
        ic_equalizer = findViewById(R.id.img_ic_equalizer);
        ic_coffe = findViewById(R.id.img_ic_coffe);
        ic_star = findViewById(R.id.img_ic_star);

        save = findViewById(R.id.btn_salvar);

        icon = findViewById(R.id.icon_lateral);
        // The side icon starts as ic_fitness so it agrees with the default iconIdHabito before any
        // icon is tapped.
        icon.setBackgroundResource(R.drawable.ic_fitness);
        voltar = findViewById(R.id.btn_voltar);

        txtTipoNitificacao = findViewById(R.id.txt_selecionar_tipo);
        txtTestar = findViewById(R.id.txt_testarNotificacao);
        vg_group1 = findViewById(R.id.vg_tipoNotificacao1);
        vg_group2 = findViewById(R.id.vg_tipoNotificacao2);
        vg_group3 = findViewById(R.id.vg_tipoNotificacao3);
        vg_group4 = findViewById(R.id.vg_tipoNotificacao4);
        vg_group5 = findViewById(R.id.vg_tipoNotificacao5);


        vg_tipo1 = findViewById(R.id.vg_tipo1);
        vg_tipo2 = findViewById(R.id.vg_tipo2);
        vg_tipo3 = findViewById(R.id.vg_tipo3);
        vg_tipo4 = findViewById(R.id.vg_tipo4);
        vg_tipo5 = findViewById(R.id.vg_tipo5);
        vg_tipo6 = findViewById(R.id.vg_tipo6);
        vg_tipo7 = findViewById(R.id.vg_tipo7);
        vg_tipo8 = findViewById(R.id.vg_tipo8);
        vg_tipo9 = findViewById(R.id.vg_tipo9);
        vg_tipo10 = findViewById(R.id.vg_tipo10);
        vg_selecionar_alarme = findViewById(R.id.vg_selecionar_alarme);


        imgTipo1 = findViewById(R.id.img_tipoNotificacao1);
        imgTipo2 = findViewById(R.id.img_tipoNotificacao2);
        imgTipo3 = findViewById(R.id.img_tipoNotificacao3);
        imgTipo4 = findViewById(R.id.img_tipoNotificacao4);
        imgTipo5 = findViewById(R.id.img_tipoNotificacao5);

        imgTipo6 = findViewById(R.id.img_tipoNotificacao6);
        imgTipo7 = findViewById(R.id.img_tipoNotificacao7);
        imgTipo8 = findViewById(R.id.img_tipoNotificacao8);
        imgTipo9 = findViewById(R.id.img_tipoNotificacao9);
        imgTipo10 = findViewById(R.id.img_tipoNotificacao10);


        analytics = FirebaseAnalytics.getInstance(this);
        // "none" marks a habit with no notification. It stays so until the switch is turned on or
        // a time is picked.
        hourAlarm = "none";

        // The back button closes the screen without saving anything.
        voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Only onTextChanged does work: each keystroke copies the whole text into nameHabito and
        // the preview, so the saved name always equals the field's current text.
        edt_name_habito.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nameHabito = s.toString();
                name_habito_previa.setText(nameHabito);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Turning the switch on shows all notification controls and sets a placeholder time of
        // "00h:00min" (txt_alarm is not updated here). It then runs the power-saving check, which
        // may switch the toggle back off. Turning it off only hides the controls; hourAlarm keeps
        // its value until saveHabito replaces it with "none".
        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    viewGroup_alarm.setVisibility(View.VISIBLE);
                    edt_txtNotification_habito.setVisibility(View.VISIBLE);
                    txt_alarmNotification.setVisibility(View.VISIBLE);
                    hourAlarm = "00h:00min";
                    txtTipoNitificacao.setVisibility(View.VISIBLE);
                    vg_group1.setVisibility(View.VISIBLE);
                    vg_group2.setVisibility(View.VISIBLE);
                    vg_group3.setVisibility(View.VISIBLE);
                    vg_group4.setVisibility(View.VISIBLE);
                    vg_group5.setVisibility(View.VISIBLE);
                    txtTestar.setVisibility(View.VISIBLE);
                    vg_selecionar_alarme.setVisibility(View.VISIBLE);


                    // This runs after the controls are shown. If it turns the switch back off, the
                    // controls end up hidden again.
                    verificarModoEconomiaEnergia();



                } else {
                    viewGroup_alarm.setVisibility(View.GONE);
                    edt_txtNotification_habito.setVisibility(View.GONE);
                    txt_alarmNotification.setVisibility(View.GONE);
                    txtTipoNitificacao.setVisibility(View.GONE);
                    vg_group1.setVisibility(View.GONE);
                    vg_group2.setVisibility(View.GONE);
                    vg_group3.setVisibility(View.GONE);
                    vg_group4.setVisibility(View.GONE);
                    vg_group5.setVisibility(View.GONE);
                    txtTestar.setVisibility(View.GONE);
                    vg_selecionar_alarme.setVisibility(View.GONE);
                }
            }
        });


        // The controls are hidden here as well as in the listener, because the listener runs only
        // when the checked state actually changes.
        viewGroup_alarm.setVisibility(View.GONE);
        edt_txtNotification_habito.setVisibility(View.GONE);
        txt_alarmNotification.setVisibility(View.GONE);
        txtTipoNitificacao.setVisibility(View.GONE);
        vg_group1.setVisibility(View.GONE);
        vg_group2.setVisibility(View.GONE);
        vg_group3.setVisibility(View.GONE);
        vg_group4.setVisibility(View.GONE);
        vg_group5.setVisibility(View.GONE);
        txtTestar.setVisibility(View.GONE);
        vg_selecionar_alarme.setVisibility(View.GONE);

        // The first two groups map crosswise: vg_tipo1 selects type 1 and vg_tipo2 selects type 0.
        // This matches selectTipoNotificacaoByInt, which highlights imgTipo1 for 1 and imgTipo2
        // for 0.
        vg_tipo1.setOnClickListener(new onClickTipoNotificacao(1));
        vg_tipo2.setOnClickListener(new onClickTipoNotificacao(0));
        vg_tipo3.setOnClickListener(new onClickTipoNotificacao(2));
        vg_tipo4.setOnClickListener(new onClickTipoNotificacao(3));
        vg_tipo5.setOnClickListener(new onClickTipoNotificacao(4));
        vg_tipo6.setOnClickListener(new onClickTipoNotificacao(5));

        // Without premium, types 6 to 9 get no click listener, so the only way tipoNotificacao
        // reaches them is the "hourNotification" extra. Their groups are dimmed to 0.4 alpha and
        // their circles painted bluegray.
        if (!PreferencesUserPremium.isUserPremium(this)) {
            vg_group4.setAlpha((float) 0.4);
            vg_group5.setAlpha((float) 0.4);
            imgTipo7.setBackgroundResource(ConfigResources.getCircleResourceByColor(R.color.bluegray));
            imgTipo8.setBackgroundResource(ConfigResources.getCircleResourceByColor(R.color.bluegray));
            imgTipo9.setBackgroundResource(ConfigResources.getCircleResourceByColor(R.color.bluegray));
            imgTipo10.setBackgroundResource(ConfigResources.getCircleResourceByColor(R.color.bluegray));


        } else {
            vg_tipo7.setOnClickListener(new onClickTipoNotificacao(6));
            vg_tipo8.setOnClickListener(new onClickTipoNotificacao(7));
            vg_tipo9.setOnClickListener(new onClickTipoNotificacao(8));
            vg_tipo10.setOnClickListener(new onClickTipoNotificacao(9));

        }

        // Fires the chosen notification at once as a preview. Types up to 5 go through
        // CustomNotification with the hour "none". Higher types launch AlarmActivity with the
        // type, name, text, icon resource and colour resource as extras.
        txtTestar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String notificationText = edt_txtNotification_habito.getText().toString();

                if(tipoNotificacao <= 5){
                    // This branch uses nameHabito from the TextWatcher and converts icon and
                    // colour to their stored codes. The AlarmActivity branch instead passes raw
                    // resource ids and the edit fields' text.
                    CustomNotification.createNotification(CadastroHabitoActivity.this, nameHabito,
                            notificationText, ConfigResources.getIconIdByResource(iconIdHabito), tipoNotificacao,
                            "none", ConfigResources.getColorIdByResource(colorType));

                }else {

                    String txtNotification = edt_txtNotification_habito.getText().toString();
                    String nameNotification = edt_name_habito.getText().toString();

                    Intent it = new Intent(CadastroHabitoActivity.this, AlarmActivity.class);
                    it.putExtra("idSom", tipoNotificacao);
                    it.putExtra("name", nameNotification);
                    it.putExtra("descricao", txtNotification);
                    it.putExtra("icon", iconIdHabito);
                    it.putExtra("color", colorType);
                    startActivity(it);
                }

            }
        });

        // A new habit starts with notifications off; editing mode may check the switch later from
        // the extras.
        switch_notification.setChecked(false);

        // Each colour circle gets a listener holding its border drawable, its small-circle
        // drawable and its colour resource. Tapping it sets colorType and refreshes the preview.
        cl_brown.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_brown, R.drawable.circle_brown, R.color.brown));
        cl_red.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_red, R.drawable.circle_red, R.color.red));
        cl_blue.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_blue, R.drawable.circle_blue, R.color.blue));
        cl_bluegray.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_bluegray, R.drawable.circle_bluegray, R.color.bluegray));
        cl_orange.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_orange, R.drawable.circle_orange, R.color.orange));
        cl_yellow.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_yellow, R.drawable.circle_yellow, R.color.yellow));
        cl_pink.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_pink, R.drawable.circle_pink, R.color.pink));
        cl_purple.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_purple, R.drawable.circle_purple, R.color.purple));
        cl_green.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_green, R.drawable.circle_green, R.color.green));
        cl_teal.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_teal, R.drawable.circle_teal, R.color.teal));
        cl_theme.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_colorprimary, R.drawable.circle_theme, R.color.colorPrimary));
        cl_amarelo.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_amarela,R.drawable.circle_amarelo, R.color.amarelo));
        cl_ciano.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_ciano,R.drawable.circle_ciano, R.color.ciano));
        cl_dpurple.setOnClickListener(new OnClickCircleColor(R.drawable.borda_redonda_deeppurple,R.drawable.circle_deeppurple, R.color.deeppurple));

        // The list order c1 to c7 is the order in which updatePrevia animates the preview circles,
        // one after another.
        circles_previa = new ArrayList<>();
        circles_previa.add(c1);
        circles_previa.add(c2);
        circles_previa.add(c3);
        circles_previa.add(c4);
        circles_previa.add(c5);
        circles_previa.add(c6);
        circles_previa.add(c7);


        // One listener class serves all seven checkboxes by switching on the view id.
        cb_seg.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_ter.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_qua.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_qui.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_sex.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_sab.setOnCheckedChangeListener(new OnCheckedDaysChanged());
        cb_dom.setOnCheckedChangeListener(new OnCheckedDaysChanged());

        // Each icon passes its own view id so OnClickIcon can map it to a drawable.
        ic_money.setOnClickListener(new OnClickIcon(ic_money.getId()));
        ic_bike.setOnClickListener(new OnClickIcon(ic_bike.getId()));
        ic_business.setOnClickListener(new OnClickIcon(ic_business.getId()));
        ic_run.setOnClickListener(new OnClickIcon(ic_run.getId()));
        ic_alarm.setOnClickListener(new OnClickIcon(ic_alarm.getId()));
        ic_favorite.setOnClickListener(new OnClickIcon(ic_favorite.getId()));
        ic_data_circle.setOnClickListener(new OnClickIcon(ic_data_circle.getId()));
        ic_fitness.setOnClickListener(new OnClickIcon(ic_fitness.getId()));
        ic_flight.setOnClickListener(new OnClickIcon(ic_flight.getId()));
        ic_flower.setOnClickListener(new OnClickIcon(ic_flower.getId()));
        ic_bubble.setOnClickListener(new OnClickIcon(ic_bubble.getId()));
        ic_sol.setOnClickListener(new OnClickIcon(ic_sol.getId()));
        ic_equalizer.setOnClickListener(new OnClickIcon(ic_equalizer.getId()));
        ic_coffe.setOnClickListener(new OnClickIcon(ic_coffe.getId()));
        ic_star.setOnClickListener(new OnClickIcon(ic_star.getId()));

        // All seven day strings start filled, so a new habit is saved with every day unless the
        // user unchecks some. Checkbox events then keep each string in step with its box.
        seg = "seg;";
        ter = "ter;";
        qua = "qua;";
        qui = "qui;";
        sex = "sex;";
        sab = "sab;";
        dom = "dom;";

        // This must run after the icon and colour views are found. It only toggles visibility, so
        // hidden items keep their listeners.
        showItensPurchase();

        // Saving always finishes the activity, in both create and edit mode.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                saveHabito();

            }
        });

        // Tapping the time row opens a 24-hour TimePickerDialog preset to the current time. This
        // activity receives the result in onTimeSet.
        viewGroup_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog tpd = new TimePickerDialog(CadastroHabitoActivity.this,
                        CadastroHabitoActivity.this, hour, minute, true);
                tpd.show();
            }
        });


        // Runs the shared entry animation on the four form containers.
        AnimationManager.setCustomAnimationALPHA_TRANSLATION_Y(100,
                findViewById(R.id.activity_cadastro_container1),
                findViewById(R.id.activity_cadastro_container2),
                findViewById(R.id.activity_cadastro_container3),
                findViewById(R.id.activity_cadastro_container4));



        //verificação de intent extra data exists or update data with bundle
        Bundle it = getIntent().getExtras();
        // Any extras prefill the name, colour and icon, even without "mode". Bundle.getInt returns
        // 0 for a missing key, so without "mode" the screen stays in creation mode.
        if (it != null) {
            nameHabito = it.getString("name");
            name_habito_previa.setText(nameHabito);
            edt_name_habito.setText(nameHabito);

            colorType = it.getInt("colorType");
            int resBorda = ConfigResources.getBordaResourceByColor(colorType);
            // The border drawable is derived from the colour, so the preview matches what
            // OnClickCircleColor would show for the same colour.
            updatePrevia(ConfigResources.getCircleResourceByColor(colorType), resBorda);

            iconIdHabito = it.getInt("iconId");
            icon.setBackgroundResource(iconIdHabito);

            if (it.getInt("mode") == 1) {
                // atualizando
                mode = 1;

                // split drops trailing empty parts, so "seg;qua;" gives ["seg", "qua"]. Each
                // checkbox is then set from membership, and its listener sets the matching day
                // string.
                String[] days = it.getString("daysOfWeek").split(";");
                ArrayList<String> days_array = new ArrayList<>();
                Collections.addAll(days_array, days);

                if (days_array.contains("seg")) cb_seg.setChecked(true);
                else cb_seg.setChecked(false);

                if (days_array.contains("ter")) cb_ter.setChecked(true);
                else cb_ter.setChecked(false);

                if (days_array.contains("qua")) cb_qua.setChecked(true);
                else cb_qua.setChecked(false);

                if (days_array.contains("qui")) cb_qui.setChecked(true);
                else cb_qui.setChecked(false);

                if (days_array.contains("sex")) cb_sex.setChecked(true);
                else cb_sex.setChecked(false);

                if (days_array.contains("sab")) cb_sab.setChecked(true);
                else cb_sab.setChecked(false);

                if (days_array.contains("dom")) cb_dom.setChecked(true);
                else cb_dom.setChecked(false);


                // The stored value is "time;type", e.g. "7h:5min;3" or "none;1". Checking the
                // switch runs its listener, which may also run the power-saving check; the
                // hourAlarm it sets is overwritten a few lines below.
                String [] hnot = it.getString("hourNotification").split(";");
                if(hnot[0].equals("none")){
                    switch_notification.setChecked(false);
                } else {

                    switch_notification.setChecked(true);
                    txt_alarm.setText("00h:00min");
                }

                // The first part becomes hourAlarm directly. A value with no ';' gets type 1, and
                // a non-numeric second part makes parseInt throw NumberFormatException.
                String [] str = it.getString("hourNotification").split(";");
                hourAlarm = str[0];
                if(str.length > 1){
                    tipoNotificacao = Integer.parseInt(str[1]);
                }else {
                    tipoNotificacao = 1;
                }
                // Highlights the circle for the loaded type; this also resets every other type
                // circle to gray.
                selectTipoNotificacaoByInt(tipoNotificacao);
                txtNotification = it.getString("txtNotification");
                txt_alarm.setText(hourAlarm);
                edt_txtNotification_habito.setText(txtNotification);

                ((TextView) findViewById(R.id.addHabito_title)).setText("Editar");

                // These fields are read only by saveHabito's update branch.
                initDataUpdate = it.getString("initData");
                daysCheckedUpdate = it.getString("daysChecked");
                idHabitoUpdate = it.getString("idHabito");
                graduacaoUpdate = it.getString("graduacao");
                positonUpdate = it.getInt("position");

            }


        }

        //método configurar cor do icone
        ConfigResources.setColorDrawable(this, android.R.color.white, icon);

        // Dark mode is applied last so its colours override the ones set above.
        if(PreferencesDarkMode.isDarkMode(this)){
            configDarkMode();
        }


    }

    /**
     * Acts only when power saving is on, the SDK is Marshmallow or later and the app is not exempt
     * from battery optimisation. It then turns notifications off, hides their controls and shows a
     * dialog whose confirm button opens the system battery optimisation settings. The switch stays
     * off, so the user must turn it on again afterwards.
     */
    private void verificarModoEconomiaEnergia(){

        PowerManager pm = (PowerManager)    getSystemService(POWER_SERVICE);
        if(pm.isPowerSaveMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {

                // setChecked(false) re-enters the switch listener, which hides these same views;
                // they are hidden explicitly again below.
                switch_notification.setChecked(false);
                viewGroup_alarm.setVisibility(View.GONE);
                edt_txtNotification_habito.setVisibility(View.GONE);
                txt_alarmNotification.setVisibility(View.GONE);
                txtTipoNitificacao.setVisibility(View.GONE);
                vg_group1.setVisibility(View.GONE);
                vg_group2.setVisibility(View.GONE);
                vg_group3.setVisibility(View.GONE);
                vg_group4.setVisibility(View.GONE);
                vg_group5.setVisibility(View.GONE);
                txtTestar.setVisibility(View.GONE);
                vg_selecionar_alarme.setVisibility(View.GONE);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.custom_dialog_economia_energia, null);
                builder.setView(view);

                final AlertDialog mDialog = builder.create();

                TextView txtCancelar = view.findViewById(R.id.btn_cancelar);
                TextView txtHabilitar = view.findViewById(R.id.btn_habilitar);

                txtCancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.cancel();
                        mDialog.dismiss();
                    }
                });

                txtHabilitar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // This action opens the system list where the app can be exempted. The
                        // dialog closes right after the settings screen is started.
                        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                        startActivity(intent);
                        mDialog.cancel();
                        mDialog.dismiss();
                    }
                });

                mDialog.show();

            }

        }
    }

    /**
     * Tints all fifteen icon views with one colour resource. It is used for dark mode and again in
     * onStop.
     */
    private void changeIconsColor(int color){
        ConfigResources.setColorDrawable(this, color, ic_money,ic_bike,ic_business,ic_run,ic_favorite,ic_alarm,
                ic_data_circle,ic_fitness,ic_flower,ic_flight,ic_bubble,ic_sol,ic_equalizer,ic_coffe,ic_star);
    }

    /**
     * Recolours the header, backgrounds, containers, labels, edit fields, checkboxes and icons for
     * dark mode. onCreate calls it only when the dark-mode preference is set.
     */
    private void configDarkMode(){

        ConfigResources.changeStatusBarColorDarkMode(this);

        ConfigResources.setSecondaryColorDarkMode(this,
                findViewById(R.id.header_add_habito));

        ConfigResources.setBackgroundColorDarkMode(this,
                findViewById(R.id.bg_add_habito),
                findViewById(R.id.vg_borda_big));

        ConfigResources.setColorDrawable(this,R.color.secondaryDarkMode,
                (ViewGroup) findViewById(R.id.activity_cadastro_container1),
                (ViewGroup) findViewById(R.id.activity_cadastro_container2),
                (ViewGroup) findViewById(R.id.activity_cadastro_container3));

        ConfigResources.setTextColorWhite(this,
                findViewById(R.id.tadd1),
                findViewById(R.id.tadd2),
                findViewById(R.id.tadd3),
                findViewById(R.id.tadd4),
                findViewById(R.id.tadd5),
                findViewById(R.id.tadd6),
                findViewById(R.id.tadd7),
                findViewById(R.id.tadd8),
                findViewById(R.id.tadd9),
                findViewById(R.id.tadd10),
                findViewById(R.id.tadd11),
                findViewById(R.id.tadd12),
                findViewById(R.id.tadd13),
                findViewById(R.id.tadd14),
                findViewById(R.id.tadd15),
                findViewById(R.id.tadd16),
                findViewById(R.id.tadd17),
                findViewById(R.id.txt_selecionar_alarme),
                txt_alarm,
                txt_alarmNotification,
                txtTipoNitificacao);

        edt_name_habito.setTextColor(ConfigResources.getColor(this,R.color.colorPrimary));
        edt_txtNotification_habito.setTextColor(ConfigResources.getColor(this,R.color.colorPrimary));

        cb_dom.setTextColor(Color.WHITE);
        cb_seg.setTextColor(Color.WHITE);
        cb_ter.setTextColor(Color.WHITE);
        cb_qua.setTextColor(Color.WHITE);
        cb_qui.setTextColor(Color.WHITE);
        cb_sex.setTextColor(Color.WHITE);
        cb_sab.setTextColor(Color.WHITE);

        changeIconsColor(R.color.colorPrimary);

    }

    /**
     * Each purchase key unlocks a group: ICONES1 to ICONES5 each show two icons, and COR1 to COR9
     * each show one colour circle. A premium user sees all of them. The alarm, fitness, flower,
     * bubble and sol icons and the blue, green, brown, pink and bluegray circles are not touched
     * here and keep their layout visibility.
     */
    private void showItensPurchase() {

        if (!PreferencesItensPurchase.isPurchase(this, "ICONES1") && !PreferencesUserPremium.isUserPremium(this)) {
            ic_data_circle.setVisibility(View.GONE);
            ic_run.setVisibility(View.GONE);
        } else {
            ic_data_circle.setVisibility(View.VISIBLE);
            ic_run.setVisibility(View.VISIBLE);
        }

        if (!PreferencesItensPurchase.isPurchase(this, "ICONES2") && !PreferencesUserPremium.isUserPremium(this)) {
            ic_bike.setVisibility(View.GONE);
            ic_favorite.setVisibility(View.GONE);
        } else {
            ic_bike.setVisibility(View.VISIBLE);
            ic_favorite.setVisibility(View.VISIBLE);
        }

        if (!PreferencesItensPurchase.isPurchase(this, "ICONES3") && !PreferencesUserPremium.isUserPremium(this)) {
            ic_money.setVisibility(View.GONE);
            ic_business.setVisibility(View.GONE);
        } else {
            ic_money.setVisibility(View.VISIBLE);
            ic_business.setVisibility(View.VISIBLE);
        }

        if (!PreferencesItensPurchase.isPurchase(this, "ICONES4") && !PreferencesUserPremium.isUserPremium(this)) {
            ic_flight.setVisibility(View.GONE);
            ic_equalizer.setVisibility(View.GONE);
        } else {
            ic_flight.setVisibility(View.VISIBLE);
            ic_equalizer.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "ICONES5") && !PreferencesUserPremium.isUserPremium(this)) {
            ic_star.setVisibility(View.GONE);
            ic_coffe.setVisibility(View.GONE);
        } else {
            ic_star.setVisibility(View.VISIBLE);
            ic_coffe.setVisibility(View.VISIBLE);
        }

        if (!PreferencesItensPurchase.isPurchase(this, "COR1") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_red.setVisibility(View.GONE);
        } else {
            cl_red.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR2") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_teal.setVisibility(View.GONE);
        } else {
            cl_teal.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR3") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_purple.setVisibility(View.GONE);
        } else {
            cl_purple.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR4") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_orange.setVisibility(View.GONE);
        } else {
            cl_orange.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR5") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_yellow.setVisibility(View.GONE);
        } else {
            cl_yellow.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR6") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_theme.setVisibility(View.GONE);
        } else {
            cl_theme.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR7") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_amarelo.setVisibility(View.GONE);
        } else {
            cl_amarelo.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR8") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_ciano.setVisibility(View.GONE);
        } else {
            cl_ciano.setVisibility(View.VISIBLE);
        }
        if (!PreferencesItensPurchase.isPurchase(this, "COR9") && !PreferencesUserPremium.isUserPremium(this)) {
            cl_dpurple.setVisibility(View.GONE);
        } else {
            cl_dpurple.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the time text from plain integers with no zero padding, so 7:05 becomes "7h:5min" and
     * 21:30 becomes "21h:30min". This exact text is both shown and saved.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        hourAlarm = hourOfDay + "h:" + minute + "min";
        txt_alarm.setText(hourAlarm);
    }

    /**
     * Wraps the base context with CalligraphyContextWrapper so the Calligraphy library can apply
     * its font settings to this activity's views.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The constructor takes the border drawable first and the small-circle drawable second, the
     * reverse of updatePrevia's order. onClick passes them back in updatePrevia's order.
     */
    class OnClickCircleColor implements View.OnClickListener {

        int circleResource, fundoResource, ct;


        public OnClickCircleColor(int fundoResource, int circleResource, int ct) {
            this.fundoResource = fundoResource;
            this.circleResource = circleResource;
            this.ct = ct;

        }

        @Override
        public void onClick(View v) {
            // colorType must be set before updatePrevia, which reads it for the hour text colour.
            colorType = ct;
            updatePrevia(circleResource, fundoResource);
        }
    }

    /**
     * Resets all ten type circles to gray and paints only the chosen one blue. Types outside 0 to
     * 9 leave all of them gray. The mapping is 0→imgTipo2, 1→imgTipo1, and any n from 2 to 9 →
     * imgTipo(n+1).
     */
    private void selectTipoNotificacaoByInt(int tipo){

        imgTipo1.setBackgroundResource(R.drawable.circle_gray);
        imgTipo2.setBackgroundResource(R.drawable.circle_gray);
        imgTipo3.setBackgroundResource(R.drawable.circle_gray);
        imgTipo4.setBackgroundResource(R.drawable.circle_gray);
        imgTipo5.setBackgroundResource(R.drawable.circle_gray);
        imgTipo6.setBackgroundResource(R.drawable.circle_gray);
        imgTipo7.setBackgroundResource(R.drawable.circle_gray);
        imgTipo8.setBackgroundResource(R.drawable.circle_gray);
        imgTipo9.setBackgroundResource(R.drawable.circle_gray);
        imgTipo10.setBackgroundResource(R.drawable.circle_gray);

        switch (tipo){
            case 0:
                imgTipo2.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 1:
                imgTipo1.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 2:
                imgTipo3.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 3:
                imgTipo4.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 4:
                imgTipo5.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 5:
                imgTipo6.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 6:
                imgTipo7.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 7:
                imgTipo8.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 8:
                imgTipo9.setBackgroundResource(R.drawable.circle_blue);
                break;
            case 9:
                imgTipo10.setBackgroundResource(R.drawable.circle_blue);
                break;
            default:
                break;
        }
    }

    /**
     * Holds one type number. A click makes it the current tipoNotificacao and refreshes the
     * highlight.
     */
    class onClickTipoNotificacao implements View.OnClickListener {

        int tipo;

        public onClickTipoNotificacao(int tipo) {
            this.tipo = tipo;
        }

        @Override
        public void onClick(View v) {
            tipoNotificacao = tipo;
            selectTipoNotificacaoByInt(tipo);
        }
    }


    /**
     * Sets the preview background to the border drawable, tints the hour label's drawable white
     * and colours its text with colorType. Each of the seven circles then gets the circle
     * drawable, jumps to y=150 and animates up to y=20. The 170 ms animations play one after
     * another, so the full sweep takes 7 × 170 = 1190 ms.
     */
    private void updatePrevia(int circleResource, int fundoResource) {

        imgFundo.setBackgroundResource(fundoResource);
        ConfigResources.setColorDrawable(this, android.R.color.white, txt_hora_habito);
        txt_hora_habito.setTextColor(ConfigResources.getColor(this, colorType));


        AnimatorSet animatorSet = new AnimatorSet();
        ArrayList<Animator> animatorArrayList = new ArrayList<>();

        for (ImageView img : circles_previa) {
            img.setBackgroundResource(circleResource);
            img.setY(150);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img, View.Y, 150, 20);
            objectAnimator.setDuration(170);
            animatorArrayList.add(objectAnimator);
        }
        animatorSet.playSequentially(animatorArrayList);
        animatorSet.start();

    }

    /**
     * Maps the clicked icon's view id to its drawable. An unknown id leaves iconIdHabito unchanged
     * but still reapplies and animates the side icon.
     */
    class OnClickIcon implements View.OnClickListener {

        int viewId;

        public OnClickIcon(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onClick(View v) {
            switch (viewId) {
                case R.id.img_ic_money:
                    iconIdHabito = R.drawable.ic_money;
                    break;
                case R.id.img_ic_bike:
                    iconIdHabito = R.drawable.ic_bike;
                    break;
                case R.id.img_ic_alarm:
                    iconIdHabito = R.drawable.ic_alarm;
                    break;
                case R.id.img_ic_favorite:
                    iconIdHabito = R.drawable.ic_favorite;
                    break;
                case R.id.img_ic_data_circle:
                    iconIdHabito = R.drawable.ic_data_circle;
                    break;
                case R.id.img_ic_business:
                    iconIdHabito = R.drawable.ic_business;
                    break;
                case R.id.img_ic_run:
                    iconIdHabito = R.drawable.ic_run;
                    break;
                case R.id.img_ic_flight:
                    iconIdHabito = R.drawable.ic_flight;
                    break;
                case R.id.img_ic_flower:
                    iconIdHabito = R.drawable.ic_flower;
                    break;
                case R.id.img_ic_bubble:
                    iconIdHabito = R.drawable.ic_bubble;
                    break;
                case R.id.img_ic_fitness:
                    iconIdHabito = R.drawable.ic_fitness;
                    break;
                case R.id.img_ic_sol:
                    iconIdHabito = R.drawable.ic_sol;
                    break;
                case R.id.img_ic_equalizer:
                    iconIdHabito = R.drawable.ic_equalizer;
                    break;
                case R.id.img_ic_coffe:
                    iconIdHabito = R.drawable.ic_coffe;
                    break;
                case R.id.img_ic_star:
                    iconIdHabito = R.drawable.ic_star;
                    break;
                default:
                    break;
            }
            icon.setBackgroundResource(iconIdHabito);

            AnimationManager.setCustomAnimationSCALE_XY(icon);

        }
    }

    /**
     * Keeps each day string in step with its checkbox: checked gives the token with ';', unchecked
     * gives "". Example: with all days checked, unchecking ter and dom makes saveHabito build
     * "seg;qua;qui;sex;sab;".
     */
    private class OnCheckedDaysChanged implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
            switch (cb.getId()) {
                case R.id.checkbox_seg:
                    if (isChecked) seg = "seg;";
                    else seg = "";
                    break;
                case R.id.checkbox_dom:
                    if (isChecked) dom = "dom;";
                    else dom = "";
                    break;
                case R.id.checkbox_qua:
                    if (isChecked) qua = "qua;";
                    else qua = "";
                    break;
                case R.id.checkbox_qui:
                    if (isChecked) qui = "qui;";
                    else qui = "";
                    break;
                case R.id.checkbox_sab:
                    if (isChecked) sab = "sab;";
                    else sab = "";
                    break;
                case R.id.checkbox_sex:
                    if (isChecked) sex = "sex;";
                    else sex = "";
                    break;
                case R.id.checkbox_ter:
                    if (isChecked) ter = "ter;";
                    else ter = "";
                    break;
            }
        }
    }

    /**
     * Reads every shared field and builds hourNotification as "time;type". It then saves through
     * DatabaseManager in SAVE or UPDATE mode and finishes the activity.
     */
    private void saveHabito() {
        // The order is always Monday to Sunday, whatever order the days were toggled in.
        daysOfWeekHabito = seg + ter + qua + qui + sex + sab + dom;
        String initData = DateConfig.getDateNow();
        // Set to one less than the current habit count, e.g. 3 stored habits give 2. Only the
        // new-habit constructor uses it.
        int id = DatabaseManager.getAllHabitos(this).size() -1;
        int colorTypeSave = ConfigResources.getColorIdByResource(colorType);
        int iconSave = ConfigResources.getIconIdByResource(iconIdHabito);

        txtNotification = edt_txtNotification_habito.getText().toString();


        // A switched-off notification is saved as "none" whatever time was picked, giving for
        // example "none;1".
        if(!switch_notification.isChecked()){
            hourAlarm = "none";
        }
        String hourNotification = hourAlarm + ";" + tipoNotificacao;

        // mode 0 creates a habit with the initial graduation "Hábito Iniciante" and saves it with
        // SAVE. mode 1 rebuilds the habit from the carried-over fields and saves it with UPDATE.
        if (mode == 0) { //add habito

            // The start date is today's date from DateConfig. Only creation logs the "novo_habito"
            // analytics event.
            Habito h = new Habito(nameHabito, initData, daysOfWeekHabito, colorTypeSave, iconSave, "Hábito Iniciante",
                    hourNotification, txtNotification, id);
            DatabaseManager.saveHabito(this,h, DatabaseManager.SAVE);
            Toast.makeText(this, "Você comecou um novo hábito", Toast.LENGTH_SHORT).show();
            analytics.logEvent("novo_habito",null);

        } else if (mode == 1) {// update habito

            // Id, graduation, checked days, start date and position come from the extras read in
            // onCreate. Name, icon, colour, days, notification and text come from the form.
            Habito h = new Habito();
            h.setIdHabito(idHabitoUpdate);
            h.setName(nameHabito);
            h.setGraduacao(graduacaoUpdate);
            h.setDaysChecked(daysCheckedUpdate);

            h.setIcon(iconSave);
            h.setColorType(colorTypeSave);
            h.setDaysOfWeek(daysOfWeekHabito);
            h.setHourNotification(hourNotification);
            h.setTxtNotification(txtNotification);
            h.setInitData(initDataUpdate);
            h.setPosition(positonUpdate);
            DatabaseManager.saveHabito(this,h, DatabaseManager.UPDATE);
            Toast.makeText(this, "Você alterou um hábito", Toast.LENGTH_SHORT).show();
        }

        finish();
    }

    /**
     * Tints the icons gray3 before handing off to super.onStop.
     */
    @Override
    protected void onStop() {
        changeIconsColor(R.color.gray3); //background icon
        super.onStop();
    }
}
