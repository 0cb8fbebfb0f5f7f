/*
 * Shows an alarm screen for a habit and plays a looping sound until the screen stops. The habit is
 * either loaded from the database through an "id" extra or drawn directly from color, icon, name
 * and description extras. Before playing, the music-stream volume is saved in volumeSystem and
 * raised to at least 10, and onStop writes the saved level back. Marking the habit records the day
 * and updates achievement and point preferences. All three buttons end with finish, which leads to
 * the onStop restore.
 */
package com.elvevel.minihabitos.Activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesDayCheckedHabit;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AlarmActivity extends AppCompatActivity {

    private ImageView img,voltar;
    private TextView nome,btn_marcar,btn_depois,descricao;
    private  Habito habito;
    /**
     * Set only by createSoundById. It stays null when the intent has no extras, and onStop relies
     * on that to leave the volume alone.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The music-stream level read before createSoundById raises it. onStop writes this value back,
     * so it must be captured before the stream is changed.
     */
    private int volumeSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        img = findViewById(R.id.alarm_img);
        voltar = findViewById(R.id.alarm_btn_voltar);
        nome = findViewById(R.id.alarm_nome_habito);
        descricao = findViewById(R.id.alarm_txt_descricao);
        btn_marcar = findViewById(R.id.alarm_btn_marcar);
        btn_depois = findViewById(R.id.alarm_btn_depois);

        // With an "id" extra the habit comes from the database and is shown below. Without one,
        // habito stays null, so the mark button only closes the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            String id  = bundle.getString("id");
            if (id!=null){
                //Buscar hábito pelo id passado
               this.habito = DatabaseManager.getHabito(this,id);

            }else{
                    // The extras already carry a color resource, so it goes straight to the
                    // circle, border and text-color lookups without the id-to-color step used for
                    // stored habits.
                    int color = bundle.getInt("color");
                    int icon = bundle.getInt("icon");
                    String name =bundle.getString("name");
                    String descricaoS =bundle.getString("descricao");
                img.setBackgroundResource(ConfigResources.getCircleResourceByColor(color));
                img.setImageResource(icon);
                nome.setText(name);
                descricao.setText(descricaoS);
                descricao.setTextColor(getResources().getColor(color));
                btn_marcar.setBackgroundResource(ConfigResources.getBordaResourceByColor( color));
                createSoundById( bundle.getInt("idSom"));
            }

          }
        // Runs only for the database path. A lookup that found nothing leaves the screen unfilled
        // and silent.
        if (this.habito!=null){
            //setar dados do hábito recebido na tela
            int color = ConfigResources.getColorResourceById(habito.getColorType());
            img.setBackgroundResource(ConfigResources.getCircleResourceByColor(color));
            img.setImageResource(ConfigResources.getIconResourceById(habito.getIcon()));
            nome.setText(habito.getName());
            descricao.setText(habito.getTxtNotification());
            descricao.setTextColor(getResources().getColor(color));
            btn_marcar.setBackgroundResource(ConfigResources.getBordaResourceByColor(color));
            // The sound id is the second ";"-separated field of the notification text. For
            // example, a value whose second field is "8" plays the sinos sound.
            createSoundById(Integer.parseInt(habito.getHourNotification().split(";")[1]));
        }

        btn_marcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a loaded habit is recorded. With extras-only data, nothing is saved before
                // finish.
                if (habito!=null){
                    DatabaseManager.checkDayHabit(AlarmActivity.this,habito,null);
                    PreferencesConquistas.putGraduacao(AlarmActivity.this,"Primeiro Hábito",null);
                    PreferencesConquistas.addHabitoChecked(AlarmActivity.this,null);
                       // Points are added only when isDayAddHbs reports false for today's date.
                       // Otherwise the plain success toast shows and no points are given.
                       if (!PreferencesDayCheckedHabit.isDayAddHbs(AlarmActivity.this, DateConfig.getDateNow())){
                           PreferencesPontos.addPontos(AlarmActivity.this,10,null);
                           Toast.makeText(AlarmActivity.this, "Você realizou este hábito e ganhou 10 Hbs.", Toast.LENGTH_SHORT).show();
                       }else{
                           Toast.makeText(AlarmActivity.this, "Hábito Concluido com sucesso!", Toast.LENGTH_SHORT).show();
                       }

                }
                finish();
            }
        });

        voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_depois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




    /**
     * Maps a sound id to a raw resource and starts it looping. Ids 6 to 9 each pick their own
     * sound, and any other id falls back to the sirene sound.
     */
    private void createSoundById(int idSom){
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        volumeSystem = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Raises quiet levels to 10 and keeps louder ones. A saved level of 4 plays at 10, while
        // 12 stays at 12.
        int volumeUpNull  =  (volumeSystem<=9) ? 10 : volumeSystem ;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volumeUpNull, AudioManager.FLAG_PLAY_SOUND);
            switch (idSom){
                case 6:
                    mediaPlayer =  MediaPlayer.create(this, R.raw.sirene);
                   mediaPlayer.start();
                   mediaPlayer.setLooping(true);
                    break;
                case 7:
                    mediaPlayer =  MediaPlayer.create(this, R.raw.hello);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    break;
                case 8:
                    mediaPlayer =  MediaPlayer.create(this, R.raw.sinos);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    break;
                case 9:
                    mediaPlayer =  MediaPlayer.create(this, R.raw.galaxy);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    break;
                default:mediaPlayer =  MediaPlayer.create(this, R.raw.sirene);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                    break;
            }

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStop() {
        // Puts the music stream back to the volume saved before the alarm raised it, then releases
        // the player. With no sound made, the volume was never changed.
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (mediaPlayer != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volumeSystem, AudioManager.FLAG_PLAY_SOUND);

            // The player is released only while it is still playing, after the volume has been put
            // back.
            if (mediaPlayer.isPlaying()){
               if (mediaPlayer!=null){
                   mediaPlayer.release();
               }
            }
        } catch (Exception e){

        }

        super.onStop();
    }
}
