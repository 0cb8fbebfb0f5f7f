/*
 * Shows an achievement dialog built from a custom layout, with the given title as text and a
 * background image chosen by exact title match. The OK button runs the caller's listener and then
 * closes the dialog, while the cancel button only closes it. The dialog is created before the
 * buttons are wired, because both click handlers capture that same instance.
 */
package com.elvevel.minihabitos.Helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvevel.minihabitos.R;

public class CustomDialogConquista {

    public static void setDialogConquista(Activity activity, String tittle, View.OnClickListener onClickListener) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // The layout is inflated with a null parent, so root layout params from the XML are not
        // applied; the builder then hosts the view.
        View view = activity.getLayoutInflater().inflate(R.layout.custom_dialog_conquista_novo, null);
        alertDialog.setView(view);

        TextView textView = view.findViewById(R.id.conquista_name);
        ViewGroup viewGroup = view.findViewById(R.id.conquista_icon);
        TextView btn_cancelar = view.findViewById(R.id.btn_cancelar);
        TextView btn_ok = view.findViewById(R.id.btn_ok);

        AlertDialog dialog = alertDialog.create();

        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener gets null instead of the clicked view, so it must be
                // non-null and must not use its argument. It runs before the dialog closes.
                onClickListener.onClick(null);
                dialog.dismiss();
                dialog.cancel();
            }
        });

        textView.setText(tittle);

        // The title string drives both the shown text and the icon, so it must match a case in
        // configConquista exactly to get an image.
        configConquista(tittle, viewGroup);

        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Sets an icon only for the eighteen exact titles listed, case and accents included. Any other
     * title leaves the layout's own background in place.
     */
    private static void configConquista(String conquista, ViewGroup viewGroup) {

        switch (conquista) {
            case "Primeiro Hábito" -> viewGroup.setBackgroundResource(R.drawable.primeiro);
            case "Hábito Júnior" -> viewGroup.setBackgroundResource(R.drawable.livros);
            case "Hábito Sênior" -> viewGroup.setBackgroundResource(R.drawable.medalha);
            case "Hábito Mestre" -> viewGroup.setBackgroundResource(R.drawable.medalha2);
            case "Hábito Angular" -> viewGroup.setBackgroundResource(R.drawable.mestre);
            case "Hábito Ômega" -> viewGroup.setBackgroundResource(R.drawable.portal);
            case "Persistência" -> viewGroup.setBackgroundResource(R.drawable.capacete);
            case "Caminho Certo" -> viewGroup.setBackgroundResource(R.drawable.caminho);
            case "Colecionador de hábitos" -> viewGroup.setBackgroundResource(R.drawable.moedas);
            case "Perito em hábitos" -> viewGroup.setBackgroundResource(R.drawable.tampa);
            case "Mestre dos hábitos" -> viewGroup.setBackgroundResource(R.drawable.guru);
            case "Imperador dos hábitos" -> viewGroup.setBackgroundResource(R.drawable.rei);
            case "Pequeno Patrimônio" -> viewGroup.setBackgroundResource(R.drawable.dinheiro1);
            case "Caminho da Riqueza" -> viewGroup.setBackgroundResource(R.drawable.dinheiro2);
            case "Empreendedor" -> viewGroup.setBackgroundResource(R.drawable.dinheiro3);
            case "Rico" -> viewGroup.setBackgroundResource(R.drawable.dinheiro4);
            case "Milionário" -> viewGroup.setBackgroundResource(R.drawable.dinheiro5);
            case "Bilionário" -> viewGroup.setBackgroundResource(R.drawable.dinheiro6);
        }

    }


}
