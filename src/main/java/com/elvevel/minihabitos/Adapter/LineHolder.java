/*
 * Holds one habit row's view references, looked up once when the row is inflated so that each bind
 * reuses them instead of searching the view tree again. LineAdapter reads and writes these public
 * fields directly.
 */
package com.elvevel.minihabitos.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.minihabitos.R;

public class LineHolder extends RecyclerView.ViewHolder
{

    public TextView txtNome;
    public ImageView imgFundo;
    /**
     * Six graduation badges, shown cumulatively by LineAdapter.showIconGradacao from iniciante up
     * to omega.
     */
    public ImageView icon_iniciante;
    public ImageView icon_junior;
    public ImageView icon_senior;
    public ImageView icon_angular;
    public ImageView icon_mestre;
    public ImageView icon_omega;
    /**
     * Seven day circles; checkCircles pairs circleN with the Nth date from
     * DateConfig.getUltimateSevenDays, and circle1 also carries the undo dialog.
     */
    public ImageView circle1;
    public ImageView circle2;
    public ImageView circle3;
    public ImageView circle4;
    public ImageView circle5;
    public ImageView circle6;
    public ImageView circle7;
    /**
     * Painted in the habit color inside vg_check, the group that takes the long press and whose
     * visibility shows whether the day can be checked.
     */
    public View circle_check;
    public View circle_check_background;
    public ViewGroup vg_check;
    public ImageView icon;
    public TextView txtHour;
    public ViewGroup vg_container;


    /**
     * Every lookup expects the inflated layout (custom_habito_novo in LineAdapter) to contain
     * these ids.
     */
    public LineHolder(View itemView)
    {
        super(itemView);

        txtNome = itemView.findViewById(R.id.txt_name_habito);
        imgFundo = itemView.findViewById(R.id.img_fundo2);
        icon_iniciante = itemView.findViewById(R.id.icon_graduacao_iniciante);
        icon_junior = itemView.findViewById(R.id.icon_graduacao_junior);
        icon_senior = itemView.findViewById(R.id.icon_graduacao_senior);
        icon_angular = itemView.findViewById(R.id.icon_graduacao_angular);
        icon_mestre = itemView.findViewById(R.id.icon_graduacao_mestre);
        icon_omega = itemView.findViewById(R.id.icon_graduacao_omega);
        circle1 = itemView.findViewById(R.id.circle1);
        circle2 = itemView.findViewById(R.id.circle2);
        circle3 = itemView.findViewById(R.id.circle3);
        circle4 = itemView.findViewById(R.id.circle4);
        circle5 = itemView.findViewById(R.id.circle5);
        circle6 = itemView.findViewById(R.id.circle6);
        circle7 = itemView.findViewById(R.id.circle7);
        circle_check = itemView.findViewById(R.id.circle_check);
        circle_check_background = itemView.findViewById(R.id.circle_check_background);
        vg_check = itemView.findViewById(R.id.viewGroup_check);
        icon = itemView.findViewById(R.id.icon_lateral);
        txtHour = itemView.findViewById(R.id.txt_hora_habito);
        vg_container = itemView.findViewById(R.id.vg_container);
    }
}
