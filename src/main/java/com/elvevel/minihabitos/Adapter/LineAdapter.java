/*
 * Binds a list of habits to recyclable rows, each showing a name, icon, color border, graduation
 * badges, an optional notification hour and seven day circles. onBindViewHolder fills a row from
 * one Habito and then, through DatabaseManager, picks between two interaction states: a long-press
 * control that records the day for the habit, and an undo dialog on the first circle.
 * configHabitChecked and configHabitUnChecked hand the row back and forth between these states
 * from inside their own listeners, so the row switches without a rebind. The adapter holds the
 * caller's list and the MainActivity, which serves as context for dialogs, toasts, preferences and
 * analytics calls.
 */
package com.elvevel.minihabitos.Adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.Activity.HabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.AnimationManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesDayCheckedHabit;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.SoundHelper;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;
import java.util.Collections;

public class LineAdapter extends RecyclerView.Adapter<LineHolder>
{
    /**
     * Activity used as the Context for every helper call and as the receiver of the analytics
     * calls made after a check.
     */
    private MainActivity context;
    /**
     * Same list object the caller passed in; moveItem reorders it in place, so the caller sees the
     * new order as well.
     */
    private ArrayList<Habito> habitos;

    public LineAdapter(ArrayList<Habito> habitos, MainActivity context)
    {
        this.habitos = habitos;
        this.context = context;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // With attachToRoot false the RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout parameters are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_habito_novo, viewGroup, false);
        LineHolder holder = new LineHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final LineHolder holder, int i)
    {
        final Habito habito = habitos.get(i);
        holder.txtNome.setText(habito.getName());

        holder.icon.setImageResource(ConfigResources.getIconResourceById(habito.getIcon()));

        // The color id is resolved once here and reused for the border, hour text, circles and
        // dark-mode tinting.
        int colorType = ConfigResources.getColorResourceById(habito.getColorType());
        holder.imgFundo.setBackgroundResource(ConfigResources.getBordaResourceByColor(colorType));

        // Graduation is matched as an exact string against the level names in showIconGradacao.
        showIconGradacao(holder.icon_iniciante,holder.icon_junior,holder.icon_senior,holder.icon_angular,holder.icon_mestre,holder.icon_omega,habito.getGraduacao());

        // Only the first ";"-separated field of the notification setting is read; the string
        // "none" there means no reminder, and GONE hides the hour without leaving a gap.
        String time = habito.getHourNotification().split(";")[0];

        if(time.equals("none"))
        {
            holder.txtHour.setVisibility(View.GONE);
        }
        else
        {
            holder.txtHour.setVisibility(View.VISIBLE);
            holder.txtHour.setText(configTextHour(time));
            holder.txtHour.setTextColor(context.getResources().getColor(ConfigResources.getColorByType(colorType)));

        }

        // Checked days are stored as one ";"-joined string. An empty string still splits into one
        // empty entry, so the painting below runs for every row and overwrites circles left over
        // from a recycled row.
        String[] daysCheckedArray = habito.getDaysChecked().split(";");
        ArrayList<String> daysChecked = new ArrayList<>();
        Collections.addAll(daysChecked,daysCheckedArray);

        if(daysChecked.size()>0)
         checkCircles(daysChecked, colorType, holder.circle1, holder.circle2, holder.circle3, holder.circle4, holder.circle5, holder.circle6, holder.circle7);

        // A fresh listener per bind captures this row's current habit, so a recycled row opens the
        // habit it now shows; HabitoActivity receives it as the "id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, HabitoActivity.class);
                intent.putExtra("id", habito.getIdHabito());
                context.startActivity(intent);
            }
        });

        // isCheckedNow decides whether the row gets any check interaction at all. Within that,
        // isHabitCheck true gives the undo state (control hidden, dialog on circle1) and false
        // gives the long-press control.
        if (DatabaseManager.isCheckedNow(context, habito))
        {
            if (DatabaseManager.isHabitCheck(habito))
            {
                configHabitUnChecked(holder, habito);
            }
            else
            {
                configHabitChecked(holder, habito);
            }
        }
        else
        {
            // Rows are recycled, so the check control and circle1's undo must be cleared
            // explicitly in case an earlier bind set them.
            holder.vg_check.setVisibility(View.GONE);
            holder.circle_check.setOnLongClickListener(null);
            holder.circle1.setOnClickListener(null);
        }

        // Dark mode runs last because it overrides backgrounds set above, such as imgFundo's
        // colored border.
        if (PreferencesDarkMode.isDarkMode(context)) {configDarkMode(holder, colorType);}


    }

    /**
     * Repaints a bound row for dark mode: dark rounded backgrounds for the container and border, a
     * colored circle behind the icon, white hour text and the habit's color on the name.
     */
    private void configDarkMode(LineHolder holder, int colorType) {
        ConfigResources.setColorDrawable(context,colorType,holder.txtHour);
        holder.icon.setBackgroundResource(ConfigResources.getCircleResourceByColor(colorType));
        holder.vg_container.setBackgroundResource(R.drawable.borda_redonda_darkmode);
        holder.imgFundo.setBackgroundResource(R.drawable.borda_redonda_darkmode);

        ConfigResources.setTextColorWhite(context,holder.txtHour);
        ConfigResources.setTextColorByColor(context,colorType,holder.txtNome);

    }

    /**
     * Puts the row in the state where the day is already recorded: the long-press control is
     * hidden and a click on circle1 asks for confirmation before DatabaseManager.unCheckedHabitNow
     * clears the record.
     */
    private void configHabitUnChecked(final LineHolder holder, final Habito habito) {
        holder.vg_check.setVisibility(View.GONE);
        holder.circle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Desmarcar Hábito");
                builder.setMessage("Deseja desmarcar este hábito?");
                builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseManager.unCheckedHabitNow(context, habito);
                        Toast.makeText(context, "Você desmarcou um hábito.", Toast.LENGTH_SHORT).show();
                        // After undoing, today's circle turns neutral and the long-press
                        // control reappears.
                        configCircleResource(ConfigResources.getColorResourceById(habito.getColorType()), holder.circle1, false);
                        configHabitChecked(holder, habito);
                    }
                });
                builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {dialog.cancel();}
                });
                builder.create();
                builder.show();
            }
        });
    }

    /**
     * Puts the row in the state where the day can be recorded. circle1's undo listener is removed,
     * the check control is shown in the habit's color with a pulsing background, a long press
     * records the day, and a short tap only shows a hint.
     */
    private void configHabitChecked(final LineHolder holder, final Habito habito) {
        final int colorType = ConfigResources.getColorResourceById(habito.getColorType());
        holder.circle1.setOnClickListener(null);
        holder.vg_check.setVisibility(View.VISIBLE);
        configCircleResource(colorType, holder.circle_check, true);
        configCircleResource(colorType, holder.circle_check_background, true);
        AnimationManager.setAnimationCustomPulse(holder.circle_check_background);
        holder.vg_check.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                context.sendHabitoAnalytics();
                // Records the day, then updates the row directly: the control is hidden and
                // circle1 is filled in the habit's color.
                DatabaseManager.checkDayHabit(context, habito,context);
                holder.vg_check.setVisibility(View.GONE);
                configCircleResource(colorType, holder.circle1, true);
                // Both achievement updates run on every successful long press, not just the first.
                PreferencesConquistas.putGraduacao(context,"Primeiro Hábito",context);
                PreferencesConquistas.addHabitoChecked(context,context);
                // Drops the hint listener once the day is recorded.
                holder.vg_check.setOnClickListener(null);
                SoundHelper.checkHabit(context);
                // The 10 Hbs bonus depends only on the flag PreferencesDayCheckedHabit holds for
                // today's date, not on this habit.
                if(!PreferencesDayCheckedHabit.isDayAddHbs(context,DateConfig.getDateNow())){
                    PreferencesPontos.addPontos(context,10,context);
                    context.sendPrimeiroHabitoAnalytcs();
                    Toast.makeText(context,"Você realizou este hábito e ganhou 10 Hbs.",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(context,"Você realizou este hábito hoje.",Toast.LENGTH_SHORT).show();
                }
                // Switching to the undo state right away lets the user reverse the check without
                // the list being rebound.
                configHabitUnChecked(holder, habito);
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        holder.vg_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Pressione por um segundo para marcar hoje como concluido", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the part before the first ':' and the part after it, adding a leading zero when the
     * second part is exactly four characters; "9:1234" gives "9:01234". Text after a second ':' is
     * dropped, and a string with no ':' throws ArrayIndexOutOfBoundsException.
     */
    private String configTextHour(String time) {
        String[] split = time.split(":");
        if(split[1].length()==4) split[1] = "0"+split[1];
         return split[0]+":"+split[1];
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        if(habitos.size()>0) return habitos.size();
        return 0;
    }

    /**
     * Badges are cumulative: each level shows its own icon plus every lower one, so "Hábito
     * Sênior" shows the first three and hides the other three. A value matching no case leaves the
     * six icons as the row last had them.
     */
    private void showIconGradacao(View icon_iniciante, View icon_junior, View icon_senior, View icon_angular, View icon_mestre, View icon_omega, String graduacao) {
        switch (graduacao)
        {
            case "Hábito Iniciante":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.GONE);
                icon_senior.setVisibility(View.GONE);
                icon_angular.setVisibility(View.GONE);
                icon_mestre.setVisibility(View.GONE);
                icon_omega.setVisibility(View.GONE);
                break;
            case "Hábito Júnior":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.VISIBLE);
                icon_senior.setVisibility(View.GONE);
                icon_angular.setVisibility(View.GONE);
                icon_mestre.setVisibility(View.GONE);
                icon_omega.setVisibility(View.GONE);
                break;
            case "Hábito Sênior":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.VISIBLE);
                icon_senior.setVisibility(View.VISIBLE);
                icon_angular.setVisibility(View.GONE);
                icon_mestre.setVisibility(View.GONE);
                icon_omega.setVisibility(View.GONE);
                break;
            case "Hábito Angular":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.VISIBLE);
                icon_senior.setVisibility(View.VISIBLE);
                icon_angular.setVisibility(View.VISIBLE);
                icon_mestre.setVisibility(View.GONE);
                icon_omega.setVisibility(View.GONE);
                break;
            case "Hábito Mestre":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.VISIBLE);
                icon_senior.setVisibility(View.VISIBLE);
                icon_angular.setVisibility(View.VISIBLE);
                icon_mestre.setVisibility(View.VISIBLE);
                icon_omega.setVisibility(View.GONE);
                break;
            case "Hábito Ômega":
                icon_iniciante.setVisibility(View.VISIBLE);
                icon_junior.setVisibility(View.VISIBLE);
                icon_senior.setVisibility(View.VISIBLE);
                icon_angular.setVisibility(View.VISIBLE);
                icon_mestre.setVisibility(View.VISIBLE);
                icon_omega.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fills a circle with the colored drawable for color when checkOrUnCheck is true. Otherwise it
     * uses the neutral circle, dark or gray depending on dark mode.
     */
    private void configCircleResource(int color, View circleView, boolean checkOrUnCheck){
        int idCircle = ConfigResources.getCircleResourceByColor(color);
        if(checkOrUnCheck){
            circleView.setBackgroundResource(idCircle);
        }else{
            if(PreferencesDarkMode.isDarkMode(context)){
                circleView.setBackgroundResource(R.drawable.circle_darkmode);
            }else{
                circleView.setBackgroundResource(R.drawable.circle_gray);
            }

        }

    }


    /**
     * Paints circle1 to circle7 from the dates of DateConfig.getUltimateSevenDays, with circle n
     * matching days[n-1]. A circle is filled only when that exact date string appears in
     * daysChecked. The array must hold at least seven entries.
     */
    private void checkCircles(ArrayList<String> daysChecked, int colorType, ImageView circle1, ImageView circle2, ImageView circle3, ImageView circle4, ImageView circle5, ImageView circle6, ImageView circle7) {
        String[] days = DateConfig.getUltimateSevenDays();

        // Logs every stored day under the "circle" tag.
        for (String c : daysChecked) Log.i("circle","daysChecked: "+c);


        if (daysChecked.contains(days[0]))
        {
            configCircleResource(colorType, circle1, true);
        }
        else
        {
            configCircleResource(colorType, circle1, false);
        }
        if (daysChecked.contains(days[1]))
        {
            configCircleResource(colorType, circle2, true);
        }
        else
        {
            configCircleResource(colorType, circle2, false);
        }
        if (daysChecked.contains(days[2]))
        {
            configCircleResource(colorType, circle3, true);
        }
        else
        {
            configCircleResource(colorType, circle3, false);
        }
        if (daysChecked.contains(days[3]))
        {
            configCircleResource(colorType, circle4, true);
        }
        else
        {
            configCircleResource(colorType, circle4, false);
        }
        if (daysChecked.contains(days[4]))
        {
            configCircleResource(colorType, circle5, true);
        }
        else
        {
            configCircleResource(colorType, circle5, false);
        }
        if (daysChecked.contains(days[5]))
        {
            configCircleResource(colorType, circle6, true);
        }
        else
        {
            configCircleResource(colorType, circle6, false);
        }
        if (daysChecked.contains(days[6]))
        {
            configCircleResource(colorType, circle7, true);
        }
        else
        {
            configCircleResource(colorType, circle7, false);
        }

    }

    /**
     * Exchanges two entries and reports a move. This matches a true move only when the positions
     * are adjacent, so a drag must call it one step at a time.
     */
    public void moveItem(int oldPosition, int newPosition) {
        Collections.swap(habitos, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }
}
