/*
 * Shows the user's progress toward eighteen achievements in three groups of six: single-step
 * graduation tiers, tiers driven by a count of checked habits, and tiers driven by an hbs count.
 * onCreateView inflates the layout, stores every bar, label and card in a field, and then calls
 * hideConquista, which reads the counts and per-achievement flags from PreferencesConquistas and
 * fills each bar, label and card opacity. When PreferencesDarkMode reports dark mode,
 * configDarkMode then recolours the header, background, cards and titles through ConfigResources.
 * Nothing is refreshed after creation, so new progress appears only when the view is created
 * again.
 */
package com.elvevel.minihabitos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.R;

public class ConquistaFragment extends Fragment {

    //Progressbar das graduacoes
    private ProgressBar pgGraduacao1;
    private ProgressBar pgGraduacao2;
    private ProgressBar pgGraduacao3;
    private ProgressBar pgGraduacao4;
    private ProgressBar pgGraduacao5;
    private ProgressBar pgGraduacao6;

    //Progressbar dos habitos
    private ProgressBar pgHabitos1;
    private ProgressBar pgHabitos2;
    private ProgressBar pgHabitos3;
    private ProgressBar pgHabitos4;
    private ProgressBar pgHabitos5;
    private ProgressBar pgHabitos6;

    //Progressbar dos hbs
    private ProgressBar pgHbs1;
    private ProgressBar pgHbs2;
    private ProgressBar pgHbs3;
    private ProgressBar pgHbs4;
    private ProgressBar pgHbs5;
    private ProgressBar pgHbs6;


    //Textviews das graduacoes
    private TextView txtGraduacao1;
    private TextView txtGraduacao2;
    private TextView txtGraduacao3;
    private TextView txtGraduacao4;
    private TextView txtGraduacao5;
    private TextView txtGraduacao6;

    //Textview dos habitos
    private TextView txtHabitos1;
    private TextView txtHabitos2;
    private TextView txtHabitos3;
    private TextView txtHabitos4;
    private TextView txtHabitos5;
    private TextView txtHabitos6;

    //Textview dos hbs
    private TextView txtHbs1;
    private TextView txtHbs2;
    private TextView txtHbs3;
    private TextView txtHbs4;
    private TextView txtHbs5;
    private TextView txtHbs6;


    //CardsView
    private ViewGroup c1;
    private ViewGroup c2;
    private ViewGroup c3;
    private ViewGroup c4;
    private ViewGroup c5;
    private ViewGroup c6;
    private ViewGroup c7;
    private ViewGroup c8;
    private ViewGroup c9;
    private ViewGroup c10;
    private ViewGroup c11;
    private ViewGroup c12;
    private ViewGroup c13;
    private ViewGroup c14;
    private ViewGroup c15;
    private ViewGroup c16;
    private ViewGroup c17;
    private ViewGroup c18;

    /**
     * Root of the inflated layout, kept so configDarkMode can look up the header, background and
     * title views that are not stored in fields.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_conquista_novo,container,false);

        // None of these lookups is null-checked, so every id must exist in fragment_conquista_novo
        // or hideConquista fails with a NullPointerException on first use.
        pgGraduacao1 = view.findViewById(R.id.progress_graduacao1);
        pgGraduacao2 = view.findViewById(R.id.progress_graduacao2);
        pgGraduacao3 = view.findViewById(R.id.progress_graduacao3);
        pgGraduacao4 = view.findViewById(R.id.progress_graduacao4);
        pgGraduacao5 = view.findViewById(R.id.progress_graduacao5);
        pgGraduacao6 = view.findViewById(R.id.progress_graduacao6);

        pgHabitos1 = view.findViewById(R.id.progress_habitos1);
        pgHabitos2 = view.findViewById(R.id.progress_habitos2);
        pgHabitos3 = view.findViewById(R.id.progress_habitos3);
        pgHabitos4 = view.findViewById(R.id.progress_habitos4);
        pgHabitos5 = view.findViewById(R.id.progress_habitos5);
        pgHabitos6 = view.findViewById(R.id.progress_habitos6);

        pgHbs1 = view.findViewById(R.id.progress_hbs1);
        pgHbs2 = view.findViewById(R.id.progress_hbs2);
        pgHbs3 = view.findViewById(R.id.progress_hbs3);
        pgHbs4 = view.findViewById(R.id.progress_hbs4);
        pgHbs5 = view.findViewById(R.id.progress_hbs5);
        pgHbs6 = view.findViewById(R.id.progress_hbs6);

        txtGraduacao1 = view.findViewById(R.id.txt_graduacao1);
        txtGraduacao2 = view.findViewById(R.id.txt_graduacao2);
        txtGraduacao3 = view.findViewById(R.id.txt_graduacao3);
        txtGraduacao4 = view.findViewById(R.id.txt_graduacao4);
        txtGraduacao5 = view.findViewById(R.id.txt_graduacao5);
        txtGraduacao6 = view.findViewById(R.id.txt_graduacao6);

        txtHabitos1 = view.findViewById(R.id.txt_habitos1);
        txtHabitos2 = view.findViewById(R.id.txt_habitos2);
        txtHabitos3 = view.findViewById(R.id.txt_habitos3);
        txtHabitos4 = view.findViewById(R.id.txt_habitos4);
        txtHabitos5 = view.findViewById(R.id.txt_habitos5);
        txtHabitos6 = view.findViewById(R.id.txt_habitos6);

        txtHbs1 = view.findViewById(R.id.txt_hbs1);
        txtHbs2 = view.findViewById(R.id.txt_hbs2);
        txtHbs3 = view.findViewById(R.id.txt_hbs3);
        txtHbs4 = view.findViewById(R.id.txt_hbs4);
        txtHbs5 = view.findViewById(R.id.txt_hbs5);
        txtHbs6 = view.findViewById(R.id.txt_hbs6);

        // hideConquista pairs the cards by index with the bars: c1 to c6 go with the graduation
        // bars, c7 to c12 with the habit bars, and c13 to c18 with the hbs bars.
        c1 = view.findViewById(R.id.c1);
        c2 = view.findViewById(R.id.c2);
        c3 = view.findViewById(R.id.c3);
        c4 = view.findViewById(R.id.c4);
        c5 = view.findViewById(R.id.c5);
        c6 = view.findViewById(R.id.c6);

        c7 = view.findViewById(R.id.c7);
        c8 = view.findViewById(R.id.c8);
        c9 = view.findViewById(R.id.c9);
        c10 = view.findViewById(R.id.c10);
        c11 = view.findViewById(R.id.c11);
        c12 = view.findViewById(R.id.c12);

        c13 = view.findViewById(R.id.c13);
        c14 = view.findViewById(R.id.c14);
        c15 = view.findViewById(R.id.c15);
        c16 = view.findViewById(R.id.c16);
        c17 = view.findViewById(R.id.c17);
        c18 = view.findViewById(R.id.c18);

        // Must come after all the lookups above, because hideConquista dereferences every bar,
        // label and card field without checking for null.
        hideConquista();

        if (PreferencesDarkMode.isDarkMode(getActivity())){
            configDarkMode();
        }

        return view;
    }

    private void configDarkMode() {
        // The header takes the secondary dark-mode colour, while the whole screen background below
        // takes primaryDarkMode, so the header stands apart from the page.
        ConfigResources.setSecondaryColorDarkMode(
                getActivity(),
                view.findViewById(R.id.header_conquista)
        );
        ConfigResources.setColorDrawable(
                getActivity(),
                R.color.primaryDarkMode,
                view.findViewById(R.id.activity_inicio_view)
        );
        // All eighteen cards get the same secondaryDarkMode colour in one varargs call; a new card
        // must be added both here and to the opacity logic in hideConquista.
        ConfigResources.setColorDrawable(
                getActivity(),
                R.color.secondaryDarkMode,
                c1, c2, c3, c4, c5, c6,
                c7, c8, c9, c10, c11, c12,
                c13, c14, c15, c16, c17, c18
        );
        // The three section titles and the eighteen achievement labels conq1 to conq18 are passed
        // together so every text sits white on the dark cards.
        ConfigResources.setTextColorWhite(
                getActivity(),
                view.findViewById(R.id.txt_graduacao),
                view.findViewById(R.id.conq1),
                view.findViewById(R.id.conq2),
                view.findViewById(R.id.conq3),
                view.findViewById(R.id.conq4),
                view.findViewById(R.id.conq5),
                view.findViewById(R.id.conq6),
                view.findViewById(R.id.conq7),
                view.findViewById(R.id.conq8),
                view.findViewById(R.id.conq9),
                view.findViewById(R.id.conq10),
                view.findViewById(R.id.conq11),
                view.findViewById(R.id.conq12),
                view.findViewById(R.id.conq13),
                view.findViewById(R.id.conq14),
                view.findViewById(R.id.conq15),
                view.findViewById(R.id.conq16),
                view.findViewById(R.id.conq17),
                view.findViewById(R.id.conq18),
                view.findViewById(R.id.txt_habitos),
                view.findViewById(R.id.txt_hbs)
        );
    }


    private void hideConquista(){
        // Both counts are read once and shared: every habit tier below compares against the same
        // habitosChecked, and every hbs tier against the same hbsCount.
        int habitosChecked = PreferencesConquistas.gethabitosChecked(getActivity());
        int hbsCount = PreferencesConquistas.getHbsCount(getActivity());

        //Conquista 1
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Primeiro Hábito")){
            // Whether a tier is complete comes only from the stored flag for its name, never from
            // comparing a count with the threshold. Graduation tiers are binary: max 1, with
            // progress 0 or 1 and the label "0/1" or "Concluido".
            pgGraduacao1.setMax(1);
            pgGraduacao1.setProgress(1);
            txtGraduacao1.setText("Concluido");

            // Full opacity marks an unlocked card; setAlpha on the ViewGroup also applies to its
            // children, so the bar and texts inside fade together.
            c1.setAlpha((float) 1);
        }else {
            pgGraduacao1.setMax(1);
            pgGraduacao1.setProgress(0);
            txtGraduacao1.setText("0/1");

            // Locked cards are drawn at 30% opacity, and their bar and labels fade with them.
            c1.setAlpha((float) 0.3);
        }

        //Conquista 2
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Hábito Júnior")){
            pgGraduacao2.setMax(1);
            pgGraduacao2.setProgress(1);
            txtGraduacao2.setText("Concluido");

            c2.setAlpha((float) 1);
        }else {
            pgGraduacao2.setMax(1);
            pgGraduacao2.setProgress(0);
            txtGraduacao2.setText("0/1");

            c2.setAlpha((float) 0.3);
        }

        //Conquista 3
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Hábito Sênior")){
            pgGraduacao3.setMax(1);
            pgGraduacao3.setProgress(1);
            txtGraduacao3.setText("Concluido");

            c3.setAlpha((float) 1);
        }else {
            pgGraduacao3.setMax(1);
            pgGraduacao3.setProgress(0);
            txtGraduacao3.setText("0/1");

            c3.setAlpha((float) 0.3);
        }

        //Conquista 4
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Hábito Angular")){
            pgGraduacao4.setMax(1);
            pgGraduacao4.setProgress(1);
            txtGraduacao4.setText("Concluido");

            c4.setAlpha((float) 1);
        }else {
            pgGraduacao4.setMax(1);
            pgGraduacao4.setProgress(0);
            txtGraduacao4.setText("0/1");

            c4.setAlpha((float) 0.3);
        }

        //Conquista 5
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Hábito Mestre")){
            pgGraduacao5.setMax(1);
            pgGraduacao5.setProgress(1);
            txtGraduacao5.setText("Concluido");

            c5.setAlpha((float) 1);
        }else {
            pgGraduacao5.setMax(1);
            pgGraduacao5.setProgress(0);
            txtGraduacao5.setText("0/1");

            c5.setAlpha((float) 0.3);
        }

        //Conquista 6
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Hábito Ômega")){
            pgGraduacao6.setMax(1);
            pgGraduacao6.setProgress(1);
            txtGraduacao6.setText("Concluido");

            c6.setAlpha((float) 1);
        }else {
            pgGraduacao6.setMax(1);
            pgGraduacao6.setProgress(0);
            txtGraduacao6.setText("0/1");

            c6.setAlpha((float) 0.3);
        }
        //Conquista 7
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Persistência")){
            // Once the flag is set, progress is forced to the maximum, so the bar shows full
            // whatever habitosChecked now holds.
            pgHabitos1.setMax(5);
            pgHabitos1.setProgress(5);
            txtHabitos1.setText("Concluido");

            c7.setAlpha((float) 1);
        }else {
            pgHabitos1.setMax(5);
            // ProgressBar clamps progress to its max, but the label prints the raw count. For
            // example, with habitosChecked at 12, the bar of a 15-step tier fills to 12 of 15 and
            // the label reads "12/15".
            pgHabitos1.setProgress(habitosChecked);
            txtHabitos1.setText(habitosChecked+"/5");

            c7.setAlpha((float) 0.3);
        }
        //Conquista 8
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Caminho Certo")){
            // Each habit tier repeats the pattern above with a larger threshold: 5, 15, 50, 150,
            // 500 and 1000.
            pgHabitos2.setMax(15);
            pgHabitos2.setProgress(15);
            txtHabitos2.setText("Concluido");

            c8.setAlpha((float) 1);
        }else {
            pgHabitos2.setMax(15);
            pgHabitos2.setProgress(habitosChecked);
            txtHabitos2.setText(habitosChecked+"/15");

            c8.setAlpha((float) 0.3);
        }
        //Conquista 9
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Colecionador de hábitos")){
            pgHabitos3.setMax(50);
            pgHabitos3.setProgress(50);
            txtHabitos3.setText("Concluido");

            c9.setAlpha((float) 1);
        }else {
            pgHabitos3.setMax(50);
            pgHabitos3.setProgress(habitosChecked);
            txtHabitos3.setText(habitosChecked+"/50");

            c9.setAlpha((float) 0.3);
        }
        //Conquista 10
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Perito em hábitos")){
            pgHabitos4.setMax(150);
            pgHabitos4.setProgress(150);
            txtHabitos4.setText("Concluido");

            c10.setAlpha((float) 1);
        }else {
            pgHabitos4.setMax(150);
            pgHabitos4.setProgress(habitosChecked);
            txtHabitos4.setText(habitosChecked+"/150");

            c10.setAlpha((float) 0.3);
        }
        //Conquista 11
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Mestre dos hábitos")){
            pgHabitos5.setMax(500);
            pgHabitos5.setProgress(500);
            txtHabitos5.setText("Concluido");

            c11.setAlpha((float) 1);
        }else {
            pgHabitos5.setMax(500);
            pgHabitos5.setProgress(habitosChecked);
            txtHabitos5.setText(habitosChecked+"/500");

            c11.setAlpha((float) 0.3);
        }

        //Conquista 12
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Imperador dos hábitos")){
            pgHabitos6.setMax(1000);
            pgHabitos6.setProgress(1000);
            txtHabitos6.setText("Concluido");

            c12.setAlpha((float) 1);
        }else {
            pgHabitos6.setMax(1000);
            pgHabitos6.setProgress(habitosChecked);
            txtHabitos6.setText(habitosChecked+"/1000");

            c12.setAlpha((float) 0.3);
        }
        //Conquista 13
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Pequeno Patrimônio")){
            // The hbs tiers use hbsCount in the same way, with targets of 100, 500, 2000, 5000,
            // 10000 and 50000 in their unlocked branches.
            pgHbs1.setMax(100);
            pgHbs1.setProgress(100);
            txtHbs1.setText("Concluido");

            c13.setAlpha((float) 1);
        }else {
            pgHbs1.setMax(100);
            // For example, with hbsCount at 250 the bar sits at 250 of 100, clamped to full, while
            // the label reads "250/100" until the flag for this tier is set.
            pgHbs1.setProgress(hbsCount);
            txtHbs1.setText(hbsCount+"/100");

            c13.setAlpha((float) 0.3);
        }
        //Conquista 14
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Caminho da Riqueza")){
            pgHbs2.setMax(500);
            pgHbs2.setProgress(500);
            txtHbs2.setText("Concluido");

            c14.setAlpha((float) 1);
        }else {
            pgHbs2.setMax(500);
            pgHbs2.setProgress(hbsCount);
            txtHbs2.setText(hbsCount+"/500");

            c14.setAlpha((float) 0.3);
        }
        //Conquista 15
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Empreendedor")){
            pgHbs3.setMax(100);
            pgHbs3.setProgress(100);
            txtHbs3.setText("Concluido");

            c15.setAlpha((float) 1);
        }else {
            pgHbs3.setMax(2000);
            pgHbs3.setProgress(hbsCount);
            txtHbs3.setText(hbsCount+"/2000");

            c15.setAlpha((float) 0.3);
        }
        //Conquista 16
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Rico")){
            pgHbs4.setMax(5000);
            pgHbs4.setProgress(5000);
            txtHbs4.setText("Concluido");

            c16.setAlpha((float) 1);
        }else {
            pgHbs4.setMax(5000);
            pgHbs4.setProgress(hbsCount);
            txtHbs4.setText(hbsCount+"/5000");

            c16.setAlpha((float) 0.3);
        }
        //Conquista 17
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Milionário")){
            pgHbs5.setMax(10000);
            pgHbs5.setProgress(10000);
            txtHbs5.setText("Concluido");

            c17.setAlpha((float) 1);
        }else {
            pgHbs5.setMax(10000);
            pgHbs5.setProgress(hbsCount);
            txtHbs5.setText(hbsCount+"/10000");

            c17.setAlpha((float) 0.3);
        }
        //Conquista 18
        if (PreferencesConquistas.isCkeckedConquista(getActivity(),"Bilionário")){
            // The largest target, 50000, is still well inside int range, so the int count needs no
            // conversion.
            pgHbs6.setMax(50000);
            pgHbs6.setProgress(50000);
            txtHbs6.setText("Concluido");

            c18.setAlpha((float) 1);
        }else {
            pgHbs6.setMax(50000);
            pgHbs6.setProgress(hbsCount);
            txtHbs6.setText(hbsCount+"/50000");

            c18.setAlpha((float) 0.3);
        }


    }
}
