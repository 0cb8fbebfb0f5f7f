/*
 * Handles a broadcast that carries a habit id in the "idHabito" extra and marks that habit as
 * done. It loads the habit; if none is found, it shows an error toast. Otherwise it records the
 * day's check, plays a sound, counts the check toward achievements and, if today has not yet
 * earned points, adds 10 Hbs. A toast reports each outcome.
 */
package com.elvevel.minihabitos.Helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Model.Habito;

public class HabitoService extends BroadcastReceiver implements OnChangeGraduacaoHabit {
    @Override
    public void onReceive(Context context, Intent intent) {
        String idHabito = intent.getStringExtra("idHabito");
        Habito habito = DatabaseManager.getHabito(context,idHabito);
        if(habito == null){
            Toast.makeText(context,"Ocorreu um erro ao tentar marcar o hábito",Toast.LENGTH_SHORT).show();
        }else{
            // The receiver passes itself as the graduation listener. Its callback below is empty,
            // so any graduation change raised during this check produces no visible effect.
            DatabaseManager.checkDayHabit(context, habito, this);
            SoundHelper.checkHabit(context);
            PreferencesConquistas.addHabitoChecked(context,null);
            if(!PreferencesDayCheckedHabit.isDayAddHbs(context,DateConfig.getDateNow())) {
                PreferencesPontos.addPontos(context, 10, null);
                Toast.makeText(context, "Você realizou este hábito e ganhou 10 Hbs.", Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(context,"Hábito Concluido com sucesso!",Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void OnChangeGraduacao(String graduacao, String nomeHabito) {

    }
}
