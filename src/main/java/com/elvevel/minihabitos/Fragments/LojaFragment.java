/*
 * Shows a points shop: the current balance, sixteen items each paired with a buy group and an
 * acquired label, and optional dark-mode styling. onCreateView binds every view and gives each buy
 * group an OnClickItemPurchase carrying an item key and price. It then calls hideItemPurchase so
 * that bought items, or every item for a premium user, show the acquired label instead of the buy
 * group. A tap opens a confirmation dialog; on Yes, the boolean from
 * PreferencesItensPurchase.purchaseItem decides the outcome, and success hides the tapped group
 * and logs an analytics event. configDarkMode reads the bound fields, so it must run after they
 * are assigned.
 */
package com.elvevel.minihabitos.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesItensPurchase;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.R;

public class LojaFragment extends Fragment {

    /**
     * Each adqN label is shown in place of the matching cpN group once that item is owned; pontos
     * displays the balance.
     */
    private TextView pontos, adq1, adq2, adq3, adq4, adq5, adq6, adq7, adq8, adq9, adq10, adq11,
            adq12, adq13, adq14, adq15, adq16;
    /**
     * Each buy group's click listener carries an item key and price. Index 12 belongs to WIDGET
     * and 13 to 15 to COR7 to COR9, so the numbering does not follow the key order.
     */
    private ViewGroup cp1, cp2, cp3, cp4, cp5, cp6, cp7, cp8,
            cp9, cp10, cp11, cp12, cp13, cp14, cp15, cp16;
    /**
     * These containers are used only by configDarkMode, which passes them to
     * ConfigResources.setBordaDarkMode.
     */
    private ViewGroup c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16;

    /**
     * The root view is kept in a field so configDarkMode can look up views that onCreateView never
     * stored.
     */
    private View view;
    /**
     * Used by the purchase dialog to log successful buys.
     */
    private FirebaseAnalytics analytics;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_loja_novo, container, false);
        analytics = FirebaseAnalytics.getInstance(getActivity());

        adq1 = view.findViewById(R.id.txt_adquirido1);
        adq2 = view.findViewById(R.id.txt_adquirido2);
        adq3 = view.findViewById(R.id.txt_adquirido3);
        adq4 = view.findViewById(R.id.txt_adquirido4);
        adq5 = view.findViewById(R.id.txt_adquirido5);
        adq6 = view.findViewById(R.id.txt_adquirido6);
        adq7 = view.findViewById(R.id.txt_adquirido7);
        adq8 = view.findViewById(R.id.txt_adquirido8);
        adq9 = view.findViewById(R.id.txt_adquirido9);
        adq10 = view.findViewById(R.id.txt_adquirido10);
        adq11 = view.findViewById(R.id.txt_adquirido11);
        adq12 = view.findViewById(R.id.txt_adquirido12);
        adq13 = view.findViewById(R.id.txt_adquirido13);
        adq14 = view.findViewById(R.id.txt_adquirido14);
        adq15 = view.findViewById(R.id.txt_adquirido15);
        adq16 = view.findViewById(R.id.txt_adquirido16);

        pontos = view.findViewById(R.id.txt_pontos);
        cp1 = view.findViewById(R.id.vg_comprar1);
        cp2 = view.findViewById(R.id.vg_comprar2);
        cp3 = view.findViewById(R.id.vg_comprar3);
        cp4 = view.findViewById(R.id.vg_comprar4);
        cp5 = view.findViewById(R.id.vg_comprar5);
        cp6 = view.findViewById(R.id.vg_comprar6);
        cp7 = view.findViewById(R.id.vg_comprar7);
        cp8 = view.findViewById(R.id.vg_comprar8);
        cp9 = view.findViewById(R.id.vg_comprar9);
        cp10 = view.findViewById(R.id.vg_comprar10);
        cp11 = view.findViewById(R.id.vg_comprar11);
        cp12 = view.findViewById(R.id.vg_comprar12);
        cp13 = view.findViewById(R.id.vg_comprar13);
        cp14 = view.findViewById(R.id.vg_comprar14);
        cp15 = view.findViewById(R.id.vg_comprar15);
        cp16 = view.findViewById(R.id.vg_comprar16);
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


        // Prices are in points: icons 100, colours 150, dark mode 500 and widget 1500. Each key
        // here must match the key hideItemPurchase checks for the same index, or the acquired
        // label and buy group will disagree with what was bought.
        cp1.setOnClickListener(new OnClickItemPurchase("ICONES1", 100));
        cp2.setOnClickListener(new OnClickItemPurchase("ICONES2", 100));
        cp3.setOnClickListener(new OnClickItemPurchase("ICONES3", 100));
        cp4.setOnClickListener(new OnClickItemPurchase("ICONES4", 100));
        cp5.setOnClickListener(new OnClickItemPurchase("ICONES5", 100));
        cp6.setOnClickListener(new OnClickItemPurchase("COR1", 150));
        cp7.setOnClickListener(new OnClickItemPurchase("COR2", 150));
        cp8.setOnClickListener(new OnClickItemPurchase("COR3", 150));
        cp9.setOnClickListener(new OnClickItemPurchase("COR4", 150));
        cp10.setOnClickListener(new OnClickItemPurchase("COR5", 150));
        cp11.setOnClickListener(new OnClickItemPurchase("COR6", 150));
        cp13.setOnClickListener(new OnClickItemPurchase("COR7", 150));
        cp14.setOnClickListener(new OnClickItemPurchase("COR8", 150));
        cp15.setOnClickListener(new OnClickItemPurchase("COR9", 150));
        // The widget listener is attached after COR9 but sits on cp12, which pairs with adq12 in
        // hideItemPurchase.
        cp12.setOnClickListener(new OnClickItemPurchase("WIDGET", 1500));
        cp16.setOnClickListener(new OnClickItemPurchase("MODO_ESCURO", 500));

        // String concatenation turns the numeric balance into text. Passing a number straight to
        // setText could resolve to the resource-ID overload instead.
        String p = "" + PreferencesPontos.getPontos(getContext());
        pontos.setText(p);

        // This runs on every view creation, so returning to the shop reflects purchases that were
        // already recorded.
        hideItemPurchase();

        // Styling comes last because configDarkMode recolours the bound fields. Called before the
        // findViewById calls, it would be working on null fields.
        boolean config_dark = PreferencesDarkMode.isDarkMode(getActivity());
        if (config_dark) {
            configDarkMode();
        }

        return view;
    }


    /**
     * Recolours the header, shop background, card borders, section titles, points badge and all
     * buy and acquired views through ConfigResources helpers. Any ID missing from
     * fragment_loja_novo makes findViewById return null here.
     */
    private void configDarkMode() {
        ConfigResources.setSecondaryColorDarkMode(getActivity(), view.findViewById(R.id.header_loja));
        view.findViewById(R.id.loja_view).setBackgroundResource(R.drawable.borda_redonda_big_darkmode);
        ConfigResources.setBordaDarkMode(getActivity(), c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12,
                c13, c14, c15, c16, view.findViewById(R.id.card_loja));
        ConfigResources.setTextColorWhite(getActivity(), view.findViewById(R.id.txt_card), view.findViewById(R.id.txt_cores),
                view.findViewById(R.id.txt_icones), view.findViewById(R.id.txt_widget), view.findViewById(R.id.txt_modo_escuro));

        // getBackground() returns null when vg_pontos has no background in the layout, so this
        // tint depends on one being defined there.
        view.findViewById(R.id.vg_pontos).getBackground().setTint(ConfigResources.getColor(getActivity(), R.color.colorPrimary));

        ConfigResources.setColorDrawable(getActivity(), R.color.colorPrimary, cp1, cp2, cp3, cp4, cp5, cp6, cp7, cp8, cp9,
                cp10, cp11, cp12, cp13, cp14, cp15, cp16);

        // The acquired labels get the same primary colour as the buy groups.
        ConfigResources.setColorDrawable(getActivity(), R.color.colorPrimary, adq1, adq2, adq3, adq4, adq5, adq6, adq7,
                adq8, adq9, adq10, adq11, adq12, adq13, adq14, adq15, adq16);

    }

    /**
     * For each item, this shows the acquired label and hides the buy group when the key is
     * recorded as purchased or the user is premium, and does the reverse otherwise. Both views are
     * set in every branch, so rerunning the method is harmless. Because of the short-circuit ||,
     * premium status is checked only for items that have not been bought.
     */
    private void hideItemPurchase() {
        // Example: if ICONES1 is not bought and the user is not premium, adq1 becomes GONE and cp1
        // VISIBLE.
        if (PreferencesItensPurchase.isPurchase(getContext(), "ICONES1") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq1.setVisibility(View.VISIBLE);
            cp1.setVisibility(View.GONE);
        } else {
            adq1.setVisibility(View.GONE);
            cp1.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "ICONES2") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq2.setVisibility(View.VISIBLE);
            cp2.setVisibility(View.GONE);
        } else {
            adq2.setVisibility(View.GONE);
            cp2.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "ICONES3") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq3.setVisibility(View.VISIBLE);
            cp3.setVisibility(View.GONE);
        } else {
            adq3.setVisibility(View.GONE);
            cp3.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "ICONES4") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq4.setVisibility(View.VISIBLE);
            cp4.setVisibility(View.GONE);
        } else {
            adq4.setVisibility(View.GONE);
            cp4.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "ICONES5") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq5.setVisibility(View.VISIBLE);
            cp5.setVisibility(View.GONE);
        } else {
            adq5.setVisibility(View.GONE);
            cp5.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR1") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq6.setVisibility(View.VISIBLE);
            cp6.setVisibility(View.GONE);
        } else {
            adq6.setVisibility(View.GONE);
            cp6.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR2") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq7.setVisibility(View.VISIBLE);
            cp7.setVisibility(View.GONE);
        } else {
            adq7.setVisibility(View.GONE);
            cp7.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR3") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq8.setVisibility(View.VISIBLE);
            cp8.setVisibility(View.GONE);
        } else {
            adq8.setVisibility(View.GONE);
            cp8.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR4") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq9.setVisibility(View.VISIBLE);
            cp9.setVisibility(View.GONE);
        } else {
            adq9.setVisibility(View.GONE);
            cp9.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR5") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq10.setVisibility(View.VISIBLE);
            cp10.setVisibility(View.GONE);
        } else {
            adq10.setVisibility(View.GONE);
            cp10.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR6") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq11.setVisibility(View.VISIBLE);
            cp11.setVisibility(View.GONE);
        } else {
            adq11.setVisibility(View.GONE);
            cp11.setVisibility(View.VISIBLE);
        }

        // COR7 to COR9 map to adq13 to adq15 and cp13 to cp15, skipping index 12.
        if (PreferencesItensPurchase.isPurchase(getContext(), "COR7") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq13.setVisibility(View.VISIBLE);
            cp13.setVisibility(View.GONE);
        } else {
            adq13.setVisibility(View.GONE);
            cp13.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR8") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq14.setVisibility(View.VISIBLE);
            cp14.setVisibility(View.GONE);
        } else {
            adq14.setVisibility(View.GONE);
            cp14.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "COR9") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq15.setVisibility(View.VISIBLE);
            cp15.setVisibility(View.GONE);
        } else {
            adq15.setVisibility(View.GONE);
            cp15.setVisibility(View.VISIBLE);
        }

        // WIDGET uses index 12, which matches the cp12 listener in onCreateView.
        if (PreferencesItensPurchase.isPurchase(getContext(), "WIDGET") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq12.setVisibility(View.VISIBLE);
            cp12.setVisibility(View.GONE);
        } else {
            adq12.setVisibility(View.GONE);
            cp12.setVisibility(View.VISIBLE);
        }

        if (PreferencesItensPurchase.isPurchase(getContext(), "MODO_ESCURO") ||
                PreferencesUserPremium.isUserPremium(getActivity())) {
            adq16.setVisibility(View.VISIBLE);
            cp16.setVisibility(View.GONE);
        } else {
            adq16.setVisibility(View.GONE);
            cp16.setVisibility(View.VISIBLE);
        }

    }

    /**
     * This is the click listener for one buy group. It holds the item key and price it was built
     * with and asks for confirmation before buying.
     */
    private class OnClickItemPurchase implements View.OnClickListener {

        /**
         * The item key passed to PreferencesItensPurchase and logged as item_comprado.
         */
        private String name;
        /**
         * The price in points handed to purchaseItem.
         */
        int valor;

        public OnClickItemPurchase(String n, int v) {
            name = n;
            valor = v;
        }

        @Override
        public void onClick(final View view) {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setTitle("Comprar");
            alertDialog.setMessage("Deseja comprar este item?");
            alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the boolean result picks the outcome, and a false result is reported to
                    // the user as not having enough points.
                    boolean bought = PreferencesItensPurchase.purchaseItem(getContext(), name, valor);
                    if (bought) {
                        Toast.makeText(getContext(), "Compra realizada com sucesso", Toast.LENGTH_SHORT).show();
                        // Only the tapped buy group is hidden. The adq label and the points text
                        // keep their current state until onCreateView runs again.
                        view.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putString("item_comprado", name);
                        // The event is logged only on success, once per purchase, with the item
                        // key as its parameter.
                        analytics.logEvent("compra_item", bundle);
                    } else {
                        Toast.makeText(getContext(), "Você não tem pontos suficientes", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            alertDialog.create();
            alertDialog.show();
        }
    }

}
