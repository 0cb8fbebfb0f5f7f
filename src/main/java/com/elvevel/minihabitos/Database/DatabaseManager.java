/*
 * Stores habits in a local SQLite table reached through MyDatabase, and keeps the side effects in
 * step with it: saving schedules a reminder task and mirrors the habit to Firebase, while removing
 * cancels the task and, in one variant, the remote copy. Checked days live in one string of dates,
 * each followed by ';'. Checking or unchecking edits that string, may recompute the rank from how
 * many entries it holds, and then writes the whole habit back with an UPDATE. Reads map each
 * column back onto a Habito by column name.
 */
package com.elvevel.minihabitos.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvevel.minihabitos.Firebase.FirebaseManager;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.OnChangeGraduacaoHabit;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.SheduleTask;
import com.elvevel.minihabitos.Model.Habito;

import java.util.ArrayList;
import java.util.Calendar;

public class DatabaseManager {

    /**
     * Action codes for saveHabito. Any other value skips the database write, but the scheduling
     * and Firebase steps below still run.
     */
    public static final int SAVE = 1;
    public static final int UPDATE = 2;

    public static void saveHabito(Context context , Habito habito, int action){

        SQLiteDatabase db = MyDatabase.getDatabaseReference(context);
        ContentValues values = new ContentValues();

        values.put(MyDatabase.NAME, habito.getName());
        values.put(MyDatabase.ID_HABITO,habito.getIdHabito());
        values.put(MyDatabase.GRADUACAO, habito.getGraduacao());
        values.put(MyDatabase.DAYS_OF_WEAK, habito.getDaysOfWeek());
        values.put(MyDatabase.DAYS_CHECKED, habito.getDaysChecked());
        values.put(MyDatabase.INITDATA, habito.getInitData());
        values.put(MyDatabase.COLOR_TYPE,habito.getColorType() );
        values.put(MyDatabase.ICON,habito.getIcon() );
        values.put(MyDatabase.HOUR_NOTIFICATION,habito.getHourNotification() );
        values.put(MyDatabase.TXT_NOTIFICATION,habito.getTxtNotification() );
        values.put(MyDatabase.POSITION,habito.getPosition() );


        // SAVE inserts a new row, and insertOrThrow throws if the insert fails. UPDATE rewrites
        // every row whose ID_HABITO matches; when nothing matches, the table is left unchanged.
        if (action == SAVE){
            db.insertOrThrow(MyDatabase.TABLE_NAME, null, values);
        }else if(action == UPDATE){
            db.update(MyDatabase.TABLE_NAME, values , MyDatabase.ID_HABITO +" = ?" , new String[]{habito.getIdHabito()});
        }



        // A null HOUR_NOTIFICATION throws inside this block, and the empty catch then also skips
        // the Firebase save that follows.
        try{
            // The first ';'-separated field set to "none" means no reminder. For example,
            // "none;..." skips scheduling, while any other value schedules a task with the habit's
            // days, hour, icon and colour.
            if (!habito.getHourNotification().split(";")[0].equals("none")){
                SheduleTask.createSheduleTask(context, habito.getName(), habito.getTxtNotification(),
                        habito.getIdHabito(),habito.getDaysOfWeek(),habito.getHourNotification(),
                        habito.getIcon(),habito.getColorType());
            }

            FirebaseManager.saveHabitoOnFirebase(habito, context);

        }catch (NullPointerException e){

        }




    }

    /**
     * When no row matches, the result is a fresh Habito whose fields were never set. If several
     * rows share the id, only the first one returned is read.
     */
    public static Habito getHabito(Context context , String idHabito){
        SQLiteDatabase db = MyDatabase.getDatabaseReference(context);

        Habito habito = new Habito();

        String query = "select * from "+MyDatabase.TABLE_NAME +" " +
                "where "+MyDatabase.ID_HABITO+" = ?;";

        Cursor cursor = db.rawQuery(query, new String[]{idHabito});

        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();

            habito.setName(cursor.getString(cursor.getColumnIndex(MyDatabase.NAME)));
            habito.setIdHabito(cursor.getString(cursor.getColumnIndex(MyDatabase.ID_HABITO)));
            habito.setGraduacao(cursor.getString(cursor.getColumnIndex(MyDatabase.GRADUACAO)));
            habito.setDaysOfWeek(cursor.getString(cursor.getColumnIndex(MyDatabase.DAYS_OF_WEAK)));
            habito.setDaysChecked(cursor.getString(cursor.getColumnIndex(MyDatabase.DAYS_CHECKED)));
            habito.setInitData(cursor.getString(cursor.getColumnIndex(MyDatabase.INITDATA)));
            habito.setHourNotification(cursor.getString(cursor.getColumnIndex(MyDatabase.HOUR_NOTIFICATION)));
            habito.setTxtNotification(cursor.getString(cursor.getColumnIndex(MyDatabase.TXT_NOTIFICATION)));
            habito.setColorType(cursor.getInt(cursor.getColumnIndex(MyDatabase.COLOR_TYPE)));
            habito.setIcon(cursor.getInt(cursor.getColumnIndex(MyDatabase.ICON)));
            habito.setPosition(cursor.getInt(cursor.getColumnIndex(MyDatabase.POSITION)));

        }
        cursor.close();

        return habito;
    }

    /**
     * Rows come back ordered by POSITION ascending, so the list follows the stored position. An
     * empty table gives an empty list.
     */
    public static ArrayList<Habito> getAllHabitos(Context context){

        SQLiteDatabase db = MyDatabase.getDatabaseReference(context);
        ArrayList<Habito> habitos = new ArrayList<>();
        String query = "select * from "+MyDatabase.TABLE_NAME +" order by "+MyDatabase.POSITION + ";";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();

            do{
                Habito habito = new Habito();

                habito.setName(cursor.getString(cursor.getColumnIndex(MyDatabase.NAME)));
                habito.setIdHabito(cursor.getString(cursor.getColumnIndex(MyDatabase.ID_HABITO)));
                habito.setGraduacao(cursor.getString(cursor.getColumnIndex(MyDatabase.GRADUACAO)));
                habito.setDaysOfWeek(cursor.getString(cursor.getColumnIndex(MyDatabase.DAYS_OF_WEAK)));
                habito.setDaysChecked(cursor.getString(cursor.getColumnIndex(MyDatabase.DAYS_CHECKED)));
                habito.setInitData(cursor.getString(cursor.getColumnIndex(MyDatabase.INITDATA)));
                habito.setHourNotification(cursor.getString(cursor.getColumnIndex(MyDatabase.HOUR_NOTIFICATION)));
                habito.setTxtNotification(cursor.getString(cursor.getColumnIndex(MyDatabase.TXT_NOTIFICATION)));
                habito.setColorType(cursor.getInt(cursor.getColumnIndex(MyDatabase.COLOR_TYPE)));
                habito.setIcon(cursor.getInt(cursor.getColumnIndex(MyDatabase.ICON)));
                habito.setPosition(cursor.getInt(cursor.getColumnIndex(MyDatabase.POSITION)));

                habitos.add(habito);

            }while (cursor.moveToNext());

        }

        cursor.close();

        return habitos;
    }

    /**
     * Deletes every row with this id, cancels its scheduled task and removes the remote copy. It
     * returns true whatever the delete matched.
     */
    public static boolean removeHabito(Context context , String idHabito){

        SQLiteDatabase db = MyDatabase.getDatabaseReference(context);
        db.delete(MyDatabase.TABLE_NAME , MyDatabase.ID_HABITO + " = ?", new String[]{idHabito} );
        SheduleTask.cancelJobShedule(idHabito,context);
        FirebaseManager.removeHabitoOnFirebase(idHabito,context);
        return true;
    }

    /**
     * Same local delete and task cancel as removeHabito, but the Firebase copy is kept. reset
     * relies on this.
     */
    public static boolean removeHabitoNotFirebase(Context context , String idHabito){

        SQLiteDatabase db = MyDatabase.getDatabaseReference(context);
        db.delete(MyDatabase.TABLE_NAME , MyDatabase.ID_HABITO + " = ?", new String[]{idHabito} );
        SheduleTask.cancelJobShedule(idHabito,context);
        return true;
    }

    /**
     * Appends today's date from DateConfig, then recomputes the rank from the entry count. The
     * listener is told whenever the rank differs, up or down, but the new rank is stored even with
     * a null listener. Example: a sixth entry becomes the seventh, and the rank moves from
     * Iniciante to Júnior.
     */
    public static void checkDayHabit(Context context , Habito habito , OnChangeGraduacaoHabit listener){
        String daysChecked = habito.getDaysChecked();
        daysChecked += DateConfig.getDateNow() + ";";
        habito.setDaysChecked(daysChecked);

        // String.split drops trailing empty strings, so "d1;d2;d3;" gives 3 entries, not 4.
        String graduacao = checkGraduacao(daysChecked.split(";").length);

        if(!graduacao.equals(habito.getGraduacao()) && listener != null){
            listener.OnChangeGraduacao(graduacao,habito.getName());
            PreferencesConquistas.putGraduacao(context,graduacao,null);
        }

        habito.setGraduacao(graduacao);

        DatabaseManager.saveHabito(context , habito , DatabaseManager.UPDATE);



    }

    /**
     * Like checkDayHabit, but for any given day, and the rank is only ever raised. The raise is
     * applied only when a listener is given, so with a null listener the added day is saved but
     * the stored rank stays as it was.
     */
    public static void checkHabitByDay(Context context , Habito habito , String dia , OnChangeGraduacaoHabit listener){
        String daysChecked = habito.getDaysChecked();
        daysChecked += dia + ";";
        habito.setDaysChecked(daysChecked);

        String graduacao = checkGraduacao(daysChecked.split(";").length);


        int atual = getIntByGraduacao(habito.getGraduacao());
        int depois = getIntByGraduacao(graduacao);


        // Comparing the numeric levels lets only promotions through. An unrecognised stored rank
        // counts as 0, so any known rank beats it.
        if (depois > atual && listener != null){
            listener.OnChangeGraduacao(graduacao,habito.getName());
            PreferencesConquistas.putGraduacao(context,graduacao,null);
            habito.setGraduacao(graduacao);
        }

        DatabaseManager.saveHabito(context , habito , DatabaseManager.UPDATE);



    }

    /**
     * Rebuilds the list without any entry equal to day, removing every duplicate of it, and keeps
     * the trailing ';' format. The rank is not recomputed here.
     */
    public static void unCheckedHabitByDay(Context context ,Habito habito , String day) {
        String[] dias = habito.getDaysChecked().split(";");
        String daysChecked = "";

        for (int i = 0; i< dias.length ; i++){
            if (!dias[i].equals(day) ){
                daysChecked +=dias[i]+";";
            }
        }



        habito.setDaysChecked(daysChecked);

        DatabaseManager.saveHabito(context , habito , DatabaseManager.UPDATE);

        PreferencesConquistas.removeHabitoChecked(context);


    }

    /**
     * Maps the rank names produced by checkGraduacao to levels 1 to 6, in threshold order. Any
     * other string maps to 0.
     */
    private static int getIntByGraduacao(String graduacao) {
        int tmp = 0;

        switch (graduacao){
            case "Hábito Iniciante":
                tmp = 1;
                break;
            case "Hábito Júnior":
                tmp = 2;
                break;
            case "Hábito Sênior":
                tmp = 3;
                break;
            case "Hábito Angular":
                tmp = 4;
                break;
            case "Hábito Mestre":
                tmp = 5;
                break;
            case "Hábito Ômega":
                tmp = 6;
                break;
        }


        return tmp;

    }

    /**
     * True when any ';'-separated weekday entry is today according to DateConfig. A null day list
     * is caught and gives false.
     */
    public static boolean isCheckedNow(Context context , Habito habito){

        boolean verificado = false;
        try {
            String[] dias = habito.getDaysOfWeek().split(";");
            for (String dia : dias){
               if ( DateConfig.isDayOfWeekNow(dia)){
                   verificado = true;
               }
            }
        }catch (NullPointerException e){

        }

        return verificado;
    }

    /**
     * Compares against the same DateConfig.getDateNow format that checkDayHabit appends, so a
     * habit checked today matches exactly.
     */
    public static boolean isHabitCheck(Habito habito){
        String[] dias = habito.getDaysChecked().split(";");
        Calendar agora = Calendar.getInstance();
        String data = DateConfig.getDateNow();

        boolean verificado = false;

        for (String dia : dias){
            if(dia.equals(data)){
                verificado = true;
            }
        }

        return verificado;
    }

    /**
     * Drops the last entry whatever its date, so it undoes today's check only when today was
     * appended last. Example: "d1;d2;" becomes "d1;". The rank is left unchanged.
     */
    public static void unCheckedHabitNow(Context context ,Habito habito) {
        String[] dias = habito.getDaysChecked().split(";");
        String daysChecked = "";

        for (int i = 0; i< dias.length -1 ; i++){
            daysChecked +=dias[i]+";";
        }



        habito.setDaysChecked(daysChecked);

        DatabaseManager.saveHabito(context , habito , DatabaseManager.UPDATE);

        PreferencesConquistas.removeHabitoChecked(context);


    }

    /**
     * Removes rows one at a time through removeHabitoNotFirebase, so each scheduled task is
     * cancelled while the remote data stays.
     */
    public static void reset(Context context){
        ArrayList<Habito> habitos = getAllHabitos(context);

        for (Habito habito : habitos){
            removeHabitoNotFirebase(context,habito.getIdHabito());
        }
    }

    /**
     * Thresholds: under 7 entries is Iniciante, 7 to 20 Júnior, 21 to 65 Sênior, 66 to 149
     * Angular, 150 to 364 Mestre, and 365 or more Ômega. For example, 21 gives Sênior.
     */
    private static String checkGraduacao(int totalDays) {
        String graduacao = "";

        if (totalDays < 7) {
            graduacao = "Hábito Iniciante";
        } else if (totalDays < 21) {
            graduacao = "Hábito Júnior";
        } else if (totalDays < 66) {
            graduacao = "Hábito Sênior";
        } else if (totalDays < 150) {
            graduacao = "Hábito Angular";
        } else if (totalDays < 365) {
            graduacao = "Hábito Mestre";
        } else {
            graduacao = "Hábito Ômega";
        }

        return graduacao;
    }
}
