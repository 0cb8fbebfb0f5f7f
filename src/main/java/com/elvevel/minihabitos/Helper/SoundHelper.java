package com.elvevel.minihabitos.Helper;

import android.content.Context;
import android.media.MediaPlayer;

import com.elvevel.minihabitos.R;

public class SoundHelper {

    /**
     * Plays the done sound on a check, but only while the habit sound preference is enabled.
     */
    public static void checkHabit(Context context){
        if(PreferencesSomHabito.isEnabledSomHabito(context)){
            MediaPlayer player = MediaPlayer.create(context,R.raw.done);
            player.start();
            // Each check makes its own player, so it is released once the sound ends.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        }
    }
}
