/*
 * Inflates the points screen from fragment_pontos and, when the dark-mode preference is set,
 * passes five of its text views to ConfigResources.setTextColorWhite.
 */
package com.elvevel.minihabitos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.R;

public class PontosFragment extends Fragment {

    /**
     * The root view is kept in a field so configDarkMode can find the text views.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pontos, container, false);

        // The preference is read on every view creation, so a changed setting shows the next time
        // the view is built.
        boolean config_dark = PreferencesDarkMode.isDarkMode(getActivity());
        if (config_dark) {
            configDarkMode();
        }

        return view;
    }


    /**
     * Each of these IDs must be a TextView in fragment_pontos. Otherwise the call throws
     * ClassCastException.
     */
    private void configDarkMode() {
        ConfigResources.setTextColorWhite(getActivity(), view.findViewById(R.id.loja_txt2),
                view.findViewById(R.id.loja_txt4), view.findViewById(R.id.loja_txt6),
                view.findViewById(R.id.loja_txt8), view.findViewById(R.id.pt1));
    }


}
