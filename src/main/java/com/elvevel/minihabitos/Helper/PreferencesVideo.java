/*
 * Tracks, per date string from DateConfig, how many videos remain for that day. It also keeps a
 * running total of videos and a flag for the video offering, all in one preferences file where
 * each date is its own key.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;

public class PreferencesVideo {

    private static final String NAME = "VIDEO";
    private static final String VIDEO_CONT = "VIDEOCONT";
    private static final String VIDEO_OFFERING = "VIDEOOFFERING";


    /**
     * Lowers today's remaining count without going below zero, then raises the total and returns
     * it. With no entry the count starts at 3, so three calls leave 0 and a fourth keeps it at 0
     * while the total still grows.
     */
    public static int addVideoCount(Context context) {

        String dateNow = DateConfig.getDateNow();

        int value = getVideoCount(context, dateNow);

        if ((value - 1) >= 0) {
            //Só diminuiu caso hajá mais video.
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(dateNow, value - 1).apply();
        }

        int cont = getTotalVideoCont(context);

        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(VIDEO_CONT, cont + 1).apply();

        return cont + 1;

    }

    public static int getVideoCount(Context context, String dateNow){
        return  context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(dateNow, 3);
    }

    public static void finishVideoOffering(Context context){
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(VIDEO_OFFERING, true).apply();
    }

    public static boolean isShowVideoOffering(Context context){
        return  context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(VIDEO_OFFERING, false);
    }

    /**
     * True while today's remaining count is at least 1.
     */
    public static boolean isVideoAdNow(Context context) {
        String dateNow = DateConfig.getDateNow();
        int value = PreferencesVideo.getVideoCount(context, dateNow);
        return (value - 1) >= 0;
    }

    public static int getTotalVideoCont(Context context) {

        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(VIDEO_CONT, 0);

    }
}
