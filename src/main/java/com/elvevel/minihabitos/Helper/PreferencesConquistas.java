/*
 * Keeps the achievement state in the private SharedPreferences file "CONQUISTAS": two lifetime
 * counters (habit checks and Hbs), and for each achievement an unlocked flag plus an announced
 * flag. addHabitoChecked and addHbsConquista bump a counter, then compare the new total against
 * parallel goal arrays and unlock every achievement whose goal is met. Graduations are unlocked by
 * name through putGraduacao. unlock always sets the unlocked flag, but calls the listener only
 * when one is given and the announced flag is still unset. saveConquista restores both flags at
 * once, so a restored achievement is never announced.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.elvevel.minihabitos.Firebase.FirebaseManager;

import java.util.Arrays;

/**
 * The 18 achievements: graduations, lifetime checks and lifetime Hbs earned. An achievement is
 * unlocked once, and announced once, to the first listener that sees it unlocked, so a silent
 * unlock (null listener) is announced by the next call that brings a listener.
 */
public class PreferencesConquistas {

    private static final String NAME = "CONQUISTAS";
    private static final String HABITOS_CHECKED = "HABITOS_CHECKED";
    private static final String HBS_COUNT = "HBS_COUNT";
    /**
     * Suffix added to an achievement's name to form the key of its announced flag, e.g. "Rico" +
     * "_ANUNCIADA"; the unlocked flag uses the bare name as its key.
     */
    private static final String ANUNCIADA = "_ANUNCIADA";

    private static final String[] GRADUACOES = {"Primeiro Hábito", "Hábito Júnior", "Hábito Sênior",
            "Hábito Angular", "Hábito Mestre", "Hábito Ômega"};

    private static final String[] CONQUISTAS_HABITOS = {"Persistência", "Caminho Certo",
            "Colecionador de hábitos", "Perito em hábitos", "Mestre dos hábitos", "Imperador dos hábitos"};
    /**
     * Parallel to CONQUISTAS_HABITOS by index: index 2 means "Colecionador de hábitos" at 50
     * checks. checkMetas reads both arrays with the same index, so the two must keep the same
     * length and order.
     */
    private static final int[] METAS_HABITOS = {5, 15, 50, 150, 500, 1000};

    private static final String[] CONQUISTAS_HBS = {"Pequeno Patrimônio", "Caminho da Riqueza",
            "Empreendedor", "Rico", "Milionário", "Bilionário"};
    /**
     * Parallel to CONQUISTAS_HBS in the same way: a lifetime total of 2000 Hbs unlocks
     * "Empreendedor" (index 2) and every goal below it.
     */
    private static final int[] METAS_HBS = {100, 500, 2000, 5000, 10000, 50000};

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void addHabitoChecked(Context context, OnNewConquista listener) {
        // Read, add one, write back. Example: a stored 14 becomes 15, which meets the goals 5 and
        // 15, so "Persistência" and "Caminho Certo" are both passed to unlock.
        int total = gethabitosChecked(context) + 1;
        setHabitosChecked(context, total);
        checkMetas(context, listener, total, CONQUISTAS_HABITOS, METAS_HABITOS);
        // The new total is also sent to the cloud on every check.
        FirebaseManager.saveTotalHabitos(total, context);
    }

    public static void removeHabitoChecked(Context context) {
        // Clamped at zero, so an undo with the counter at 0 stores 0. No goals are checked here,
        // so achievements already unlocked stay unlocked.
        int total = Math.max(0, gethabitosChecked(context) - 1);
        setHabitosChecked(context, total);
        FirebaseManager.saveTotalHabitos(total, context);
    }

    public static void putGraduacao(Context context, String conquista, OnNewConquista listener) {
        // Only the six graduation names are accepted; any other string, null included, does
        // nothing.
        if (Arrays.asList(GRADUACOES).contains(conquista)) {
            unlock(context, conquista, listener);
        }
    }

    public static void addHbsConquista(Context context, OnNewConquista listener, int hbs) {
        // The earned amount is added to the lifetime Hbs total. This total is kept apart from the
        // spendable balance, so spending Hbs never lowers it.
        int total = getHbsCount(context) + hbs;
        setHbsCount(context, total);
        checkMetas(context, listener, total, CONQUISTAS_HBS, METAS_HBS);
    }

    /**
     * Overwrites the total without checking goals; only addHbsConquista unlocks Hbs achievements.
     */
    public static void setHbsCount(Context context, int hbs) {
        getPreferences(context).edit().putInt(HBS_COUNT, hbs).apply();
    }

    public static void setHabitosChecked(Context context, int total) {
        getPreferences(context).edit().putInt(HABITOS_CHECKED, total).apply();
    }

    /** Restores an achievement read from the cloud: unlocked and already announced. */
    public static void saveConquista(Context context, String conquista) {
        // The null test short-circuits first; isConquista then rejects any name outside the three
        // lists, so a key read from the cloud never becomes a stray preference.
        if (conquista != null && isConquista(conquista)) {
            getPreferences(context).edit().putBoolean(conquista, true)
                    .putBoolean(conquista + ANUNCIADA, true).apply();
        }
    }

    public static int gethabitosChecked(Context context) {
        return getPreferences(context).getInt(HABITOS_CHECKED, 0);
    }

    public static int getHbsCount(Context context) {
        return getPreferences(context).getInt(HBS_COUNT, 0);
    }

    /**
     * True once the achievement is unlocked, whether or not it has been announced.
     */
    public static boolean isCkeckedConquista(Context context, String conquista) {
        return getPreferences(context).getBoolean(conquista, false);
    }

    private static void checkMetas(Context context, OnNewConquista listener, int total,
                                   String[] conquistas, int[] metas) {
        // Every goal is checked, not just the highest one met. Example: 120 Hbs meets only 100, so
        // only "Pequeno Patrimônio" is passed on; the others are skipped.
        for (int i = 0; i < metas.length; i++) {
            if (total >= metas[i]) {
                unlock(context, conquistas[i], listener);
            }
        }
    }

    private static void unlock(Context context, String conquista, OnNewConquista listener) {
        SharedPreferences sharedPrefs = getPreferences(context);
        // Written on every call, even when the flag is already set.
        sharedPrefs.edit().putBoolean(conquista, true).apply();
        if (listener != null && !sharedPrefs.getBoolean(conquista + ANUNCIADA, false)) {
            // The announced flag is set before the listener runs, so a listener that adds Hbs or
            // checks again, and so comes back into unlock, sees it set and does not announce the
            // same achievement twice.
            sharedPrefs.edit().putBoolean(conquista + ANUNCIADA, true).apply();
            listener.newConquista(conquista);
        }
    }

    private static boolean isConquista(String conquista) {
        // An achievement name is valid when it appears in any of the three lists.
        return Arrays.asList(GRADUACOES).contains(conquista)
                || Arrays.asList(CONQUISTAS_HABITOS).contains(conquista)
                || Arrays.asList(CONQUISTAS_HBS).contains(conquista);
    }
}
