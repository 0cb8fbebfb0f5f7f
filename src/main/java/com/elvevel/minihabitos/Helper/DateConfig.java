/*
 * Static helpers for weekly schedules and date strings. A schedule is a ';'-separated list of
 * three-letter weekday codes plus a time text of hours and minutes around a colon.
 * convertDayOfWeek, convertHour and getTimeNow put a slot and the present on one scale of seconds,
 * with Sunday as day 1 as in Calendar.DAY_OF_WEEK, so a gap within a week is a plain subtraction.
 * diffTimeBetweenDays chains getNextDayOfWeek and these converters to give the milliseconds until
 * the next slot. The other methods format instants as short dates in the default locale, list
 * recent days, and count elapsed or scheduled days since a dd/MM/yyyy start date, holding no state
 * between calls.
 */
package com.elvevel.minihabitos.Helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DateConfig {

    /**
     * Example: with codes "seg;qua", a time of "08h:30min" and the clock on Monday at 10:15, the
     * next slot is "qua". That slot is 4*86400 + 30600 = 376200 and now is 2*86400 + 36900 =
     * 209700, a gap of 166500 s, returned as 166500000 ms.
     */
    public static long diffTimeBetweenDays(String diasSemana, String horario) {
        String[] listDiasSemana = diasSemana.split(";");
        String diaDaSemanaMaisProximoEComHorario = getNextDayOfWeek(listDiasSemana, horario);
        long diaDaSemanaMaisProximoComHorarioEmSegundos = convertDayOfWeek(diaDaSemanaMaisProximoEComHorario) + convertHour(horario);
        long timeNowInSecond = getTimeNow();
        long timeToSchedule = diaDaSemanaMaisProximoComHorarioEmSegundos - timeNowInSecond;

        // Both sides are seconds within one week, so a negative gap means the slot is earlier this
        // week, and a zero gap is the slot now; adding 604800 (7 * 86400) moves it to next week.
        if (timeToSchedule <= 0) {
            timeToSchedule += 604800;
        }
        // After the wrap above, the result is above 0 and at most one week, 604800000 ms.
        return timeToSchedule * 1000;
    }

    /**
     * Gives the seconds from the start of the scale to the start of the given day, so "dom" is
     * 86400 and "sab" 604800. An unknown code counts as day 0, which is before every real day.
     */
    private static long convertDayOfWeek(String dia) {
        long diaDaSemana;

        switch (dia) {
            case "dom":
                diaDaSemana = 1;
                break;
            case "seg":
                diaDaSemana = 2;
                break;
            case "ter":
                diaDaSemana = 3;
                break;
            case "qua":
                diaDaSemana = 4;
                break;
            case "qui":
                diaDaSemana = 5;
                break;
            case "sex":
                diaDaSemana = 6;
                break;
            case "sab":
                diaDaSemana = 7;
                break;
            default:
                diaDaSemana = 0;
        }

        return diaDaSemana * 60 * 60 * 24;
    }

    /**
     * Uses the same code table as convertDayOfWeek but returns the Calendar constant itself; an
     * unknown code gives 0, which matches no Calendar day.
     */
    public static int getIntDayOfWeek(String dia) {
        int diaDaSemana;

        switch (dia) {
            case "dom":
                diaDaSemana = Calendar.SUNDAY;
                break;
            case "seg":
                diaDaSemana = Calendar.MONDAY;
                break;
            case "ter":
                diaDaSemana = Calendar.TUESDAY;
                break;
            case "qua":
                diaDaSemana = Calendar.WEDNESDAY;
                break;
            case "qui":
                diaDaSemana = Calendar.THURSDAY;
                break;
            case "sex":
                diaDaSemana = Calendar.FRIDAY;
                break;
            case "sab":
                diaDaSemana = Calendar.SATURDAY;
                break;
            default:
                diaDaSemana = 0;
        }

        return diaDaSemana;
    }

    /**
     * Strips the "min" and "h" markers and reads the two numbers around the colon, so "08h:30min"
     * becomes 8*3600 + 30*60 = 30600. Text without a colon, or with parts that are not numbers,
     * throws, and this method does not catch it.
     */
    private static long convertHour(String tempoDoDia) {
        tempoDoDia = tempoDoDia.replace("min", "");
        tempoDoDia = tempoDoDia.replace("h", "");

        String[] horaEminutos = tempoDoDia.split(":");

        long segundosDaHora = Long.parseLong(horaEminutos[0]) * 60 * 60;
        long segundosDosMinutos = Long.parseLong(horaEminutos[1]) * 60;

        return segundosDaHora + segundosDosMinutos;
    }

    /**
     * Puts now on the same scale as convertDayOfWeek plus convertHour. Seconds within the minute
     * are dropped, so the value steps once a minute and lies between 86400 and 691140.
     */
    public static long getTimeNow() {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        long timeNow;
        long diaDaSemanaAtual;

        diaDaSemanaAtual = calendar.get(Calendar.DAY_OF_WEEK);

        timeNow = (diaDaSemanaAtual * 60 * 60 * 24) + (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (calendar.get(Calendar.MINUTE) * 60);

        return timeNow;
    }

    public static String getDateNow() {
        Calendar calendarNow = Calendar.getInstance();
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        String data = dateFormat.format(new Date(calendarNow.getTimeInMillis()));

        return data;
    }

    /**
     * mes is 1-based and is shifted to the 0-based Calendar month. The time of day stays at the
     * current one, which the date-only format hides, and the lenient default calendar rolls values
     * over, so mes 13 gives January of the next year.
     */
    public static String getDateConfigFormat(int ano, int mes, int dia) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.set(ano, mes - 1, dia);
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        String data = dateFormat.format(new Date(calendarNow.getTimeInMillis()));

        return data;
    }

    /**
     * dataEmLong is milliseconds since the epoch, formatted in the default time zone.
     */
    public static String convertDateLongToString(long dataEmLong) {
        Date date = new Date(dataEmLong);
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * Index 0 is today and each later index is one more calendar day back, so a daylight-saving
     * change skips no day.
     */
    public static String[] getUltimateSevenDays() {
        String[] sevenDaysWeek = new String[7];
        Calendar day = Calendar.getInstance();

        sevenDaysWeek[0] = convertDateLongToString(day.getTimeInMillis());

        for (int c = 1; c < 7; c++) {
            day.add(Calendar.DATE, -1);
            sevenDaysWeek[c] = convertDateLongToString(day.getTimeInMillis());
        }

        return sevenDaysWeek;
    }

    /**
     * Compares the code's number with today's Calendar.DAY_OF_WEEK. An unknown code maps to 0,
     * which no day has, so it gives false.
     */
    public static boolean isDayOfWeekNow(String diadDadoNoBanco) {
        Calendar calendar = Calendar.getInstance();
        int diaDoBanco;
        int diaDeHoje = calendar.get(Calendar.DAY_OF_WEEK);
        boolean diaDaSemanaEhOMesmoDeHoje = true;

        switch (diadDadoNoBanco) {
            case "dom":
                diaDoBanco = 1;
                break;
            case "seg":
                diaDoBanco = 2;
                break;
            case "ter":
                diaDoBanco = 3;
                break;
            case "qua":
                diaDoBanco = 4;
                break;
            case "qui":
                diaDoBanco = 5;
                break;
            case "sex":
                diaDoBanco = 6;
                break;
            case "sab":
                diaDoBanco = 7;
                break;
            default:
                diaDoBanco = 0;
        }

        if (diaDoBanco != diaDeHoje) {
            diaDaSemanaEhOMesmoDeHoje = false;
        }

        return diaDaSemanaEhOMesmoDeHoje;
    }


    /**
     * Returns the code whose slot at horario comes soonest after now within this week or, when
     * none does, the code that comes first next week. With no codes it returns an empty string,
     * which convertDayOfWeek counts as day 0.
     */
    private static String getNextDayOfWeek(String[] listDiasSemana, String horario) {
        boolean todosOsDiasEstaoHoje = true;
        long diferencaProximoDiaDaSemana = 0;
        // 1000 weeks in seconds, above any gap that can occur within one week, so the first
        // positive gap always replaces it.
        long menorDiferenca = 604800000;
        long agoraEmSegundos = getTimeNow();
        String diaDaSemanaProximo = "";
        long horarioEmSegundos;


        horarioEmSegundos = convertHour(horario);

        // Any slot still ahead of now clears the flag. It stays set only when every slot is at or
        // before now, or when the list is empty.
        for (String dia : listDiasSemana) {
            if ((horarioEmSegundos + convertDayOfWeek(dia) - agoraEmSegundos) > 0) {
                todosOsDiasEstaoHoje = false;
            }
        }

        if (todosOsDiasEstaoHoje) {
            // every scheduled time has already passed this week: pick the earliest one
            for (String dia : listDiasSemana) {
                // Starts from 0, so the most negative gap wins, or the slot now when it is the
                // only one. That is the slot furthest back this week, which comes first next week.
                if (diferencaProximoDiaDaSemana >= ((horarioEmSegundos + convertDayOfWeek(dia)) - agoraEmSegundos)) {
                    diferencaProximoDiaDaSemana = ((horarioEmSegundos + convertDayOfWeek(dia)) - agoraEmSegundos);
                    diaDaSemanaProximo = dia;
                }
            }
        } else {
            for (String dia : listDiasSemana) {
                long diferencaDiaAtual = ((horarioEmSegundos + convertDayOfWeek(dia)) - agoraEmSegundos);
                // The smallest positive gap is the soonest slot still ahead this week; the strict
                // < keeps the first listed code on a tie.
                if (diferencaDiaAtual > 0 && diferencaDiaAtual < menorDiferenca) {
                    menorDiferenca = diferencaDiaAtual;
                    diaDaSemanaProximo = dia;
                }
            }
        }

        return diaDaSemanaProximo;
    }

    /**
     * Counts the days from a dd/MM/yyyy start to today with both ends included, so a start of
     * today gives "1" and yesterday gives "2". Both dates are parsed as midnight in the default
     * time zone, and any failure, such as a string without two slashes, returns "0".
     */
    public static String diffBetweenDays(String dataDeInicioBanco) {
        String diasPassados = "0";
        try {

            Calendar calendar = Calendar.getInstance();
            // The parts are unpadded, which the yyyy-MM-dd parser still reads.
            String dataAtualSimples = (calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH));

            // Reorders the start from day/month/year to year-month-day so both strings share one
            // parse pattern.
            dataDeInicioBanco = dataDeInicioBanco.split("/")[2] + "-" + dataDeInicioBanco.split("/")[1] + "-" + dataDeInicioBanco.split("/")[0];

            Date data1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataAtualSimples);
            Date data2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dataDeInicioBanco);

            // Rounded, as a daylight-saving change makes the span an hour off whole days.
            diasPassados = String.valueOf(Math.round((data1.getTime() - data2.getTime()) / 86400000.0) + 1);

        } catch (Exception ignored) {
        }
        return diasPassados;
    }

    /**
     * Counts the days from the start date through today, both included, whose weekday code is in
     * the list. Example: a Monday start, codes "seg;qua" and today a Thursday give a day count of
     * 4, so 3 steps over Tuesday, Wednesday and Thursday, and a result of 2. Bad input returns 0.
     */
    public static int getDaysQueDeveriamSerRealizados(String dataDeInicio, String diasSemanas) {
        int diasQueDeveriamSerRealizados = 0;
        try {

            Calendar calendar = Calendar.getInstance();
            String[] listOfDaysOfWeek = diasSemanas.split(";");
            ArrayList<String> listOfDias = new ArrayList<>();
            Collections.addAll(listOfDias, listOfDaysOfWeek);

            String[] listDataInicio = dataDeInicio.split("/");
            calendar.set(Integer.parseInt(listDataInicio[2]), Integer.parseInt(listDataInicio[1]) - 1, Integer.parseInt(listDataInicio[0]));
            // Calendar.set keeps the current time of day, which does not change DAY_OF_WEEK.
            if (listOfDias.contains(getDayOfWeekByInt(calendar.get(Calendar.DAY_OF_WEEK)))) {
                diasQueDeveriamSerRealizados++;
            }

            // The start day is already checked above, so the loop covers the remaining days. A day
            // count of 0 gives -1 steps, and then only the start day counts.
            int dias = Integer.parseInt(diffBetweenDays(dataDeInicio)) - 1;

            for (int c = 0; c < dias; c++) {
                calendar.add(Calendar.DATE, 1);
                if (listOfDias.contains(getDayOfWeekByInt(calendar.get(Calendar.DAY_OF_WEEK)))) {
                    diasQueDeveriamSerRealizados++;
                }
            }

        } catch (Exception ignored) {
        }
        return diasQueDeveriamSerRealizados;
    }

    /**
     * Builds fourteen dates, oldest first and ending with today, by subtracting fixed 24-hour
     * spans from the current instant rather than stepping calendar days; c = 0 is 13 days back.
     */
    public static ArrayList<String> ultimate14Days() {


        ArrayList<String> ultimate14Days = new ArrayList<>();

        long currentDate = Calendar.getInstance().getTimeInMillis();
        long oneDay = 86400000;
        int diasAtras = 13;

        for (int c = 0; c < 14; c++) {
            ultimate14Days.add(convertDateLongToString(currentDate - (oneDay * (diasAtras - c))));
        }

        return ultimate14Days;
    }

    /**
     * Oldest first, ending with today, one calendar day apart. A count of zero or less gives an
     * empty list.
     */
    public static ArrayList<String> getUltimosDias(int quantidadeDeDias) {
        ArrayList<String> ultimoSDias = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        // Moves back quantidadeDeDias - 1 days so the last entry is today: for 3 it starts two
        // days back and adds -2, -1 and 0.
        day.add(Calendar.DATE, 1 - quantidadeDeDias);

        for (int c = 0; c < quantidadeDeDias; c++) {
            ultimoSDias.add(convertDateLongToString(day.getTimeInMillis()));
            day.add(Calendar.DATE, 1);
        }

        return ultimoSDias;
    }

    /**
     * Reverses the code table in convertDayOfWeek. A number outside Calendar.SUNDAY to
     * Calendar.SATURDAY matches no case and gives an empty string.
     */
    public static String getDayOfWeekByInt(int dia) {

        String diaDoseme = "";

        switch (dia) {
            case Calendar.SUNDAY:
                diaDoseme = "dom";
                break;
            case Calendar.MONDAY:
                diaDoseme = "seg";
                break;
            case Calendar.TUESDAY:
                diaDoseme = "ter";
                break;
            case Calendar.WEDNESDAY:
                diaDoseme = "qua";
                break;
            case Calendar.THURSDAY:
                diaDoseme = "qui";
                break;
            case Calendar.FRIDAY:
                diaDoseme = "sex";
                break;
            case Calendar.SATURDAY:
                diaDoseme = "sab";
                break;

        }

        return diaDoseme;
    }

    /**
     * Gives full weekday names for display, keyed like getDayOfWeekByInt; any other number gives
     * an empty string.
     */
    public static String getNameDayOfWeekByInt(int dia) {

        String diaDoseme = "";

        switch (dia) {
            case Calendar.SUNDAY:
                diaDoseme = "Domingo";
                break;
            case Calendar.MONDAY:
                diaDoseme = "Segunda-Feira";
                break;
            case Calendar.TUESDAY:
                diaDoseme = "Terça-Feira";
                break;
            case Calendar.WEDNESDAY:
                diaDoseme = "Quarta-Feira";
                break;
            case Calendar.THURSDAY:
                diaDoseme = "Quinta-Feira";
                break;
            case Calendar.FRIDAY:
                diaDoseme = "Sexta-Feira";
                break;
            case Calendar.SATURDAY:
                diaDoseme = "Sábado";
                break;

        }

        return diaDoseme;
    }

}
