/*
 * Offers two premium options. One button passes the product ID premium_alpha to the host
 * MainActivity's purchaseItem. The other buys premium with 10000 points and, if that succeeds,
 * calls initializeUserPremium on the same activity.
 */
package com.elvevel.minihabitos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.R;

public class PremiumFragment extends Fragment {

    private Button premium_alpha, premium_plus;
    private MainActivity activity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_premium_novo, container, false);

        premium_alpha = view.findViewById(R.id.btn_premium_alpha);
        premium_plus = view.findViewById(R.id.btn_premium_plus);

        // This cast throws ClassCastException if the fragment is hosted by any other activity. The
        // result is captured once and used by both listeners.
        activity = (MainActivity) getActivity();

        premium_alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.purchaseItem("premium_alpha");
            }
        });

        premium_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The balance is checked before setPurchaseItem is called. Both failure paths show
                // the same message, so a false from setPurchaseItem looks to the user like a lack
                // of points.
                if (PreferencesPontos.getPontos(activity) >= 10000) {
                    // initializeUserPremium runs only when setPurchaseItem returns true for the
                    // 10000-point price.
                    if (PreferencesPontos.setPurchaseItem(activity, 10000)) {
                        activity.initializeUserPremium();
                    } else Toast.makeText(getActivity(), "Você não tem Hbs suficientes", Toast.LENGTH_SHORT).show();
                } else Toast.makeText(getActivity(), "Você não tem Hbs suficientes", Toast.LENGTH_SHORT).show();
            }
        });

        return  view;
    }

}
