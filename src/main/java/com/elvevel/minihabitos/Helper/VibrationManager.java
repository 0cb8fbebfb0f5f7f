/*
 * Plays one of five fixed vibration patterns, chosen by a type number. start looks up a timing
 * array, an amplitude array and a repeat index for the type and passes them to the Vibrator
 * service. On Android O and later they go in as a VibrationEffect waveform with amplitudes; on
 * older versions only the timings and the repeat index are used. Type 0 skips vibration entirely.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class VibrationManager {

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public static void start(Context context,int type){
        // A type outside 1 to 5 gets empty timing and amplitude arrays from both lookups.
        if(type != 0){
            long [] vibrate = getVibrateByType(type);
            int [] amplitude = getAmpliByType(type);
            int repeat = getRepeatByType(type);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(VibrationEffect.createWaveform(vibrate,amplitude,repeat));
            }else{
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(vibrate,repeat);
            }

        }
    }

    /**
     * Timings are in milliseconds. In the pre-O call the first entry is a wait before the first
     * buzz, so TYPE_1 there waits 1000, vibrates 200, pauses 200, vibrates 300, pauses 300, then
     * vibrates 1000.
     */
    private static long [] getVibrateByType(int type){
        long[] pattern = {
        };

        switch (type){
            case TYPE_1:{
                pattern = new long[]{
                        1000,200,200,300,300,1000
                };
                break;
            }

            case TYPE_2:{
                pattern = new long[]{
                        800,500,800,500,200,500
                };
                break;
            }

            case TYPE_3:{
                pattern = new long[]{
                        1000,300,800,300,800,1000,1000,300,800,300,800,1000
                };

                break;
            }

            case TYPE_4:{
                pattern = new long[]{
                        300,300,300,300,300,1000
                };

                break;
            }

            case TYPE_5:{
                pattern = new long[]{
                        700,400,700,400,700,400,700,400
                };

                break;
            }

        }

        return pattern;
    }

    /**
     * Each amplitude pairs with the timing at the same index, so for every type the two arrays
     * have the same length. -1 is VibrationEffect.DEFAULT_AMPLITUDE and 0 is off, so on O and
     * later TYPE_1 instead vibrates 1000, rests 200, vibrates 200, rests 300, vibrates 300 and
     * rests 1000.
     */
    private static int [] getAmpliByType(int type){
        int[] amplitude = {
        };
        switch (type){
            case TYPE_1:{
                amplitude = new int[]{-1,0,-1,0,-1,0};
                break;
            }

            case TYPE_2:{
                amplitude = new int[]{-1,0,-1,0,-1,0};
                break;
            }

            case TYPE_3:{
                amplitude = new int[]{-1,0,-1,0,-1,0,-1,0,-1,0,-1,0};

                break;
            }

            case TYPE_4:{
                amplitude = new int[]{-1,0,-1,0,-1,0};

                break;
            }

            case TYPE_5:{
                amplitude = new int[]{-1,0,-1,0,-1,0,-1,0};

                break;
            }

        }

        return amplitude;
    }

    /**
     * The switch has only a default branch, so every type gets -1, which plays the pattern once
     * with no repeat.
     */
    private static int getRepeatByType(int type){
        int repeat = -1;


        switch (type){
            default:{
                repeat = -1;
                break;
            }

        }

        return repeat;
    }



}
