/*
 * Holds one habit's data as a bean with a no-argument constructor, getters and setters, which is
 * the shape Firebase Realtime Database maps objects to and from. The full constructor sets up a
 * new habit with no checked days and a random id. The empty constructor leaves every field at its
 * default for the mapper or the setters to fill. The constants map colour names to colour resource
 * ids and list graduation labels as display strings.
 */
package com.elvevel.minihabitos.Model;

import com.google.firebase.database.Exclude;
import com.elvevel.minihabitos.R;

import java.util.Random;

public class Habito {

    @Exclude
    public static final int COLOR_RED = R.color.red;
    public static final int COLOR_BLUE = R.color.blue;
    public static final int COLOR_BLUEGRAY = R.color.bluegray;
    public static final int COLOR_CIANO = R.color.ciano;
    public static final int COLOR_DEEPPURPLE = R.color.deeppurple;
    public static final int COLOR_ORANGE = R.color.orange;
    public static final int COLOR_YELLOW = R.color.yellow;
    public static final int COLOR_PINK = R.color.pink;
    public static final int COLOR_AMARELO = R.color.amarelo;
    public static final int COLOR_GREEN = R.color.green;
    public static final int COLOR_BROWN = R.color.brown;
    public static final int COLOR_TEAL = R.color.teal;
    public static final int COLOR_PURPLE = R.color.purple;
    public static final int COLOR_THEME = R.color.colorPrimary;


    @Exclude
    public static final String GRADUACAO_INICIANTE = "Hábito Iniciante";
    public static final String GRADUACAO_OMEGA = "Hábito Ômega";
    public static final String GRADUACAO_JUNIOR = "Hábito Júnior";
    public static final String GRADUACAO_SENIOR = "Hábito Sênior";
    public static final String GRADUACAO_ANGULAR = "Hábito Angular";
    public static final String GRADUACAO_MESTRE = "Hábito Mestre";


    /**
     * The id has the form "hb" plus digits, which SheduleTask.createJObId strips and parses into
     * the job id for this habit's alarm.
     */
    private String idHabito;
    private String name;
    private String daysOfWeek;
    private String hourNotification;
    private String initData;
    private String daysChecked;
    private int colorType;
    private String graduacao;
    private int icon;

    private int position;

    private String txtNotification;

    public Habito(){}

    public Habito(String name, String initData,String daysOfWeek, int colorType, int icon,String graduacao,String hourNotification,String txtNotification, int position){
        this.name = name;
        this.initData = initData;
        this.daysOfWeek = daysOfWeek;
        // A new habit starts with an empty string of checked days rather than null.
        this.daysChecked = "";
        this.colorType = colorType;
        this.graduacao = graduacao;
        this.hourNotification = hourNotification;
        this.txtNotification = txtNotification;
        this.icon = icon;
        this.position = position;
        // nextInt(100000) returns 0 to 99999, so ids run from "hb0" to "hb99999". Nothing here
        // checks whether another habit already drew the same number.
        Random random = new Random();
        int randomInt = random.nextInt(100000);
        this.idHabito = "hb" + randomInt;


    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdHabito() {
        return idHabito;
    }

    public void setIdHabito(String idHabito) {
        this.idHabito = idHabito;
    }

    public String getInitData() {
        return initData;
    }

    public void setInitData(String initData) {
        this.initData = initData;
    }

    public String getDaysOfWeek() {
        return daysOfWeek;
    }

    public void setDaysOfWeek(String daysOfWeek) {
        this.daysOfWeek = daysOfWeek;
    }

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    public String getHourNotification() {
        return hourNotification;
    }

    public void setHourNotification(String hourNotification) {
        this.hourNotification = hourNotification;
    }

    public String getTxtNotification() {
        return txtNotification;
    }

    public String getDaysChecked() {
        return daysChecked;
    }

    public void setDaysChecked(String daysChecked) {
        this.daysChecked = daysChecked;
    }

    public String getGraduacao() {
        return graduacao;
    }

    public void setGraduacao(String graduacao) {
        this.graduacao = graduacao;
    }

    public void setTxtNotification(String txtNotification) {
        this.txtNotification = txtNotification;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
