/*
 * Builds the home screen. It loads a banner ad unless the user is premium, and shows the point
 * total. Five habit template tiles open CadastroHabitoActivity with preset extras. A background
 * task fills a bar chart with how many habits were checked on each of the last 14 days:
 * doInBackground configures the chart and builds the BarData, and onPostExecute hands that data to
 * the chart and redraws it. Dark mode restyling runs after the chart task starts. Each onResume
 * shows one circle per video watched today, up to three.
 */
package com.elvevel.minihabitos.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.elvevel.minihabitos.Activity.CadastroHabitoActivity;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.AnimationManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Helper.PreferencesVideo;
import com.elvevel.minihabitos.Model.Habito;
import com.elvevel.minihabitos.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class InicioFragment extends Fragment {

    /**
     * Container that asks the host activity to start a video ad when tapped.
     */
    private ViewGroup vg_video;
    /**
     * Host activity, used for the points screen, the video ad, and as the Context for preferences
     * and the database.
     */
    private MainActivity activity;
    /**
     * Root of the inflated layout. configDarkMode and hideCircleVideoFeedback look children up in
     * it, so they only work after onCreateView has assigned it.
     */
    private View view;
    private BarChart barChart;
    private AdView adView;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public InicioFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inicio, container, false);

        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        activity = (MainActivity) getActivity();
        vg_video = view.findViewById(R.id.activity_inicio_container1);
        barChart = view.findViewById(R.id.barChart);
        adView = view.findViewById(R.id.adView);

        // Premium users never request an ad, and the whole ad container is removed from layout
        // instead.
        if (!PreferencesUserPremium.isUserPremium(getActivity())) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            view.findViewById(R.id.activity_inicio_container_ads).setVisibility(View.GONE);
        }

        //condigurando onclick para template de habitos
        view.findViewById(R.id.inicio_template_fitness).setOnClickListener(new OnClickTemplateHabit("Exercícios", R.color.blue, R.drawable.ic_fitness, R.drawable.borda_lateral_blue));
        view.findViewById(R.id.inicio_template_alarm).setOnClickListener(new OnClickTemplateHabit("Acordar Cedo", R.color.green, R.drawable.ic_alarm, R.drawable.borda_lateral_green));
        view.findViewById(R.id.inicio_template_gratidao).setOnClickListener(new OnClickTemplateHabit("Gratidão", R.color.pink, R.drawable.ic_flower, R.drawable.borda_lateral_pink));
        view.findViewById(R.id.inicio_template_agua).setOnClickListener(new OnClickTemplateHabit("Beber Agua", R.color.bluegray, R.drawable.ic_bubble, R.drawable.borda_lateral_bluegray));
        view.findViewById(R.id.inicio_template_meditacao).setOnClickListener(new OnClickTemplateHabit("Meditação", R.color.brown, R.drawable.ic_sol, R.drawable.borda_lateral_brown));

        view.findViewById(R.id.activity_inicio_container3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //cliques
        view.findViewById(R.id.activity_inicio_container4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the points card hands navigation to the host, which shows the points
                // fragment.
                activity.initializePontosFragment();
            }
        });

        // The stored point count gets a suffix, so 25 points displays as "25 Hbs!".
        String val = PreferencesPontos.getPontos(getContext()) + " Hbs!";
        TextView pontos = view.findViewById(R.id.inicio_txt102);
        pontos.setText(val);

        AnimationManager.setCustomAnimationALPHA_TRANSLATION_Y(100, view.findViewById(R.id.activity_inicio_container1), view.findViewById(R.id.activity_inicio_container2), view.findViewById(R.id.activity_inicio_container3));
        AnimationManager.setCustomAnimationMR01(view.findViewById(R.id.inicio_img1));

        vg_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startVideoAd();
            }
        });

        // Starts the chart task. Its result is applied in onPostExecute on the main thread.
        new UpdateResourceConfig().execute(1);

        // Runs after the chart task is started, and only when the dark mode preference is on.
        if (PreferencesDarkMode.isDarkMode(activity)) {
            configDarkMode();
        }

        return view;
    }

    /**
     * Recolors the header, background, card borders and labels for dark mode. It also swaps the
     * three feedback circles and the movie icon to themed drawables.
     */
    private void configDarkMode() {
        ConfigResources.setSecondaryColorDarkMode(getActivity(), view.findViewById(R.id.header_inico));
        ConfigResources.setBackgroundColorDarkMode(getActivity(), view.findViewById(R.id.bg_inicio));

        view.findViewById(R.id.activity_inicio_view).getBackground().setTint(ConfigResources.getColor(getActivity(), R.color.primaryDarkMode));

        ConfigResources.setBordaLateralDarkMode(getActivity(), view.findViewById(R.id.activity_inicio_container1), view.findViewById(R.id.activity_inicio_container3));
        ConfigResources.setBordaDarkMode(getActivity(), view.findViewById(R.id.activity_inicio_container2), view.findViewById(R.id.activity_inicio_container4), view.findViewById(R.id.activity_inicio_container_ads));

        TextView txt = view.findViewById(R.id.txt_assistir);
        txt.setBackgroundResource(R.drawable.borda_redonda_theme_big);

        ConfigResources.setTextColorWhite(getActivity(), view.findViewById(R.id.txt_dk1), view.findViewById(R.id.txt_publicidade), view.findViewById(R.id.inicio_txt101), view.findViewById(R.id.txt_acumule), txt);

        ConfigResources.setTextColorPrimary(getActivity(), view.findViewById(R.id.inicio_txt_video));

        view.findViewById(R.id.inicio_fb1).setBackgroundResource(R.drawable.circle_theme);
        view.findViewById(R.id.inicio_fb2).setBackgroundResource(R.drawable.circle_theme);
        view.findViewById(R.id.inicio_fb3).setBackgroundResource(R.drawable.circle_theme);
        view.findViewById(R.id.inicio_img1).setBackgroundResource(R.drawable.ic_movie_blue);
    }

    /**
     * The data field carries the built chart data from doInBackground to onPostExecute. If a
     * RuntimeException stops doInBackground before data is built, data stays null and null is
     * passed to setData.
     */
    private class UpdateResourceConfig extends AsyncTask<Integer, Integer, Integer> {

        BarData data;

        @Override
        protected Integer doInBackground(Integer... whats) {
            try {
                barChart.getDescription().setEnabled(false);
                barChart.setTouchEnabled(false);
                barChart.setDrawGridBackground(false);
                barChart.getLegend().setEnabled(false);
                barChart.setDrawBorders(false);

                // Bars, value text and axis lines use white normally and colorPrimary in dark
                // mode. Axis label text stays white in both.
                int color = Color.WHITE;
                if (PreferencesDarkMode.isDarkMode(activity)) {
                    color = ConfigResources.getColor(activity, R.color.colorPrimary);
                }

                barChart.getXAxis().setDrawGridLines(false);
                barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                barChart.getXAxis().setTextColor(Color.WHITE);
                barChart.getXAxis().setAxisLineColor(color);

                barChart.getAxisLeft().setDrawGridLines(false);
                barChart.getAxisLeft().setEnabled(true);
                barChart.getAxisLeft().setTextColor(Color.WHITE);
                barChart.getAxisLeft().setGridColor(color);
                barChart.getAxisLeft().setAxisLineColor(color);

                barChart.getAxisRight().setEnabled(false);

                // One entry per day, with x from 1 to 14.
                ArrayList<BarEntry> dataVals = getDataPoints();

                BarDataSet barDataSet = new BarDataSet(dataVals, "habitos");
                barDataSet.setColor(color);
                barDataSet.setValueTextColor(color);
                barDataSet.setBarShadowColor(color);

                barDataSet.setDrawValues(true);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet);

                data = new BarData(dataSets);
                // MPAndroidChart measures bar width in x units, and entries are 1 apart, so each
                // bar fills 30% of its slot.
                data.setBarWidth(0.3F);
            } catch (RuntimeException e) {

            }
            // The returned value is not read by onPostExecute.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer resultado) {
            try {
                barChart.setData(data);
                barChart.invalidate();
            } catch (Exception e) {

            }

            super.onPostExecute(resultado);
        }
    }

    /**
     * For each day returned by DateConfig.getUltimosDias(14), counts the habits whose
     * semicolon-separated daysChecked list contains that exact day string. Entries are numbered 1
     * to 14 in the order the days are returned. For example, if the third day appears in two
     * habits' lists, the entry is (3, 2). Because contains is a yes/no test, a habit listing the
     * same day twice still counts once. A date written in another format never matches.
     */
    private ArrayList<BarEntry> getDataPoints() {
        ArrayList<BarEntry> dataVals = new ArrayList<BarEntry>();
        ArrayList<Habito> habitos = DatabaseManager.getAllHabitos(activity);

        int acc = 0;

        for (String dia : DateConfig.getUltimosDias(14)) {
            int qtd = 0;
            acc++;
            for (Habito habito : habitos) {
                // Splitting an empty string gives one empty element, so a habit with no checked
                // days matches nothing.
                String[] days = habito.getDaysChecked().split(";");
                List<String> dates = new ArrayList<>();
                Collections.addAll(dates, days);
                if (dates.contains(dia)) {
                    qtd++;
                }
            }

            dataVals.add(new BarEntry(acc, qtd));
        }

        return dataVals;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so the circles are up to date after returning from a video
        // ad.
        hideCircleVideoFeedback();
    }

    /**
     * Maps today's video count to visible circles. 3 shows all three, 2 the first two, 1 the first
     * only. Any other count, including 0 or more than 3, hides all three.
     */
    private void hideCircleVideoFeedback() {
        int qtdVideos = PreferencesVideo.getVideoCount(activity, DateConfig.getDateNow());
        ImageView c1 = view.findViewById(R.id.inicio_fb1);
        ImageView c2 = view.findViewById(R.id.inicio_fb2);
        ImageView c3 = view.findViewById(R.id.inicio_fb3);
        if (qtdVideos == 3) {
            c1.setVisibility(View.VISIBLE);
            c2.setVisibility(View.VISIBLE);
            c3.setVisibility(View.VISIBLE);
        } else if (qtdVideos == 2) {
            c1.setVisibility(View.VISIBLE);
            c2.setVisibility(View.VISIBLE);
            c3.setVisibility(View.GONE);
        } else if (qtdVideos == 1) {
            c1.setVisibility(View.VISIBLE);
            c2.setVisibility(View.GONE);
            c3.setVisibility(View.GONE);
        } else {
            c1.setVisibility(View.GONE);
            c2.setVisibility(View.GONE);
            c3.setVisibility(View.GONE);
        }
    }

    /**
     * Holds one template's name and resource ids. Each click sends them, plus mode 0, as Intent
     * extras to CadastroHabitoActivity.
     */
    class OnClickTemplateHabit implements View.OnClickListener {

        private String name;
        private int colorType, iconId, fundo;

        public OnClickTemplateHabit(String name, int colorType, int iconId, int fundo) {
            this.name = name;
            this.colorType = colorType;
            this.iconId = iconId;
            this.fundo = fundo;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), CadastroHabitoActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("colorType", colorType);
            intent.putExtra("iconId", iconId);
            intent.putExtra("mode", 0);
            intent.putExtra("fundo", fundo);
            // requireNonNull throws NullPointerException if the fragment is no longer attached
            // when clicked.
            Objects.requireNonNull(getActivity()).startActivity(intent);

        }
    }
}
