/*
 * Builds the settings screen: it inflates the layout, shows the signed-in user's email only to
 * premium users, and wires each row either to a local action (store page, share sheet, mail
 * composer) or to a call on the hosting MainActivity. Two switches mirror stored preferences. Each
 * switch gets its checked state from the stored value before its listener is attached, so loading
 * the screen does not fire a change. Changing dark mode requires premium or a purchased item. It
 * then stores the new theme, finishes the activity and ends the process 1.5 seconds later.
 */
package com.elvevel.minihabitos.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseUser;
import com.elvevel.minihabitos.Activity.MainActivity;
import com.elvevel.minihabitos.Firebase.FirebaseManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesItensPurchase;
import com.elvevel.minihabitos.Helper.PreferencesSomHabito;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.R;

import java.util.Timer;
import java.util.TimerTask;

public class SettingsFragment extends Fragment {

    private View view;
    /**
     * Row containers used as click targets; the dark_mode and som_habito rows flip their switch in
     * code instead of acting on their own.
     */
    private ViewGroup avaliar, compartilhar, feedback, mais_apps, conquistas, login, sincronizar, premium, dark_mode, som_habito, email_premium;
    private Switch aSwitch, switch_som_habito;
    private TextView email;
    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);

        avaliar = view.findViewById(R.id.item_avaliar);
        compartilhar = view.findViewById(R.id.item_compartilhar);
        feedback = view.findViewById(R.id.item_feedback);
        mais_apps = view.findViewById(R.id.item_mais_apps);
        conquistas = view.findViewById(R.id.item_conquistas);
        login = view.findViewById(R.id.item_login);
        sincronizar = view.findViewById(R.id.item_sincronizar);
        premium = view.findViewById(R.id.item_premium);
        aSwitch = view.findViewById(R.id.switch_darkmode);
        dark_mode = view.findViewById(R.id.item_darkmode);
        som_habito = view.findViewById(R.id.item_som_habito);
        switch_som_habito = view.findViewById(R.id.switch_som_habito);
        email_premium = view.findViewById(R.id.container_email_premium);
        email = view.findViewById(R.id.txt_email_premium);

        // Premium users see an email row that starts as "---" and shows the address only when
        // FirebaseManager reports a signed-in user; everyone else has the row removed from layout
        // with GONE.
        if (PreferencesUserPremium.isUserPremium(getContext())) {

            email_premium.setVisibility(View.VISIBLE);
            email.setText("---");

            FirebaseUser user = FirebaseManager.getFirebaseUser();

            if (user != null) {

                try {

                    email.setText(user.getEmail());

                } catch (NullPointerException e) {

                }
            }

        } else {

            email_premium.setVisibility(View.GONE);
        }

        // The cast runs once here and the row listeners below use the field, so the fragment must
        // be hosted by MainActivity or this line throws ClassCastException.
        activity = (MainActivity) getActivity();

        avaliar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                evaluateApp();
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                feedback();
            }
        });
        compartilhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                share();
            }
        });
        mais_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                maisApps();
            }
        });
        conquistas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.initializeConquistaFragment();
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.login();
            }
        });
        sincronizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.sync();
            }
        });
        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.initializePremiumFragment();
            }
        });
        dark_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row only toggles the switch, which fires the checked-change
                // listener, so the row and the switch share one code path.
                aSwitch.setChecked(!aSwitch.isChecked());
            }
        });
        // The stored state is applied before the listener is attached, so restoring it is not
        // treated as a user toggle; configDarkMode recolors the already inflated views only when
        // dark mode is on.
        if (PreferencesDarkMode.isDarkMode(getActivity())) {

            aSwitch.setChecked(true);
            configDarkMode();

        } else {

            aSwitch.setChecked(false);
        }
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Locked unless the user is premium or bought the dark mode item. Resetting to
                // false fires this listener again with false; that call takes this branch once
                // more, and it stops there because the switch no longer changes.
                if (!PreferencesUserPremium.isUserPremium(getActivity())
                        && !PreferencesItensPurchase.isPurchase(getContext(), "MODO_ESCURO"))
                {
                    aSwitch.setChecked(false);
                    Toast.makeText(activity, "Você precisa ser um usuário premium ou adquirir o item na loja para usar o modo escuro.", Toast.LENGTH_SHORT).show();

                } else {

                    // changeDarkMode receives no isChecked value, so the helper alone decides the
                    // stored theme; the activity is then finished, and the timer ends the whole
                    // process 1500 ms later.
                    PreferencesDarkMode.changeDarkMode(activity);
                    Toast.makeText(activity, "O tema do aplicativo foi alterado com sucesso!", Toast.LENGTH_SHORT).show();
                    Timer t = new Timer();
                    t.schedule(new TimerTask() {
                        @Override
                        public void run() {

                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }, 1500);
                    activity.finish();
                }
            }
        });

        // Set before the listener is attached, so showing the stored value does not call
        // changeEnabledSomHabito.
        switch_som_habito.setChecked(PreferencesSomHabito.isEnabledSomHabito(activity));
        som_habito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The switch is set to the opposite of the stored value, not of its own state, and
                // the listener then updates the store.
                switch_som_habito.setChecked(!PreferencesSomHabito.isEnabledSomHabito(activity));
            }
        });

        switch_som_habito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isChecked is ignored; every change calls the helper with only the activity.
                PreferencesSomHabito.changeEnabledSomHabito(activity);
            }
        });

        return view;
    }

    /**
     * Called only when dark mode is stored as on: whitens every row label and swaps the logo for
     * its dark drawable, so view must already be inflated.
     */
    private void configDarkMode() {

        ConfigResources.setTextColorWhite(getActivity()
                , view.findViewById(R.id.txt_avaliar)
                , view.findViewById(R.id.txt_premium)
                , view.findViewById(R.id.txt_compartilhar)
                , view.findViewById(R.id.txt_env)
                , view.findViewById(R.id.txt_mais)
                , view.findViewById(R.id.txt_conq)
                , view.findViewById(R.id.txt_login)
                , view.findViewById(R.id.txt_sync)
                , view.findViewById(R.id.txt_darkmode)
                , view.findViewById(R.id.txt_som_habito));
        view.findViewById(R.id.img_logo).setBackgroundResource(R.drawable.icon_dark);
    }

    private void sendInformationToAnalytics(String item) {

        Bundle bundle = new Bundle();
        bundle.putString("item_click", item);
    }

    /**
     * Opens the store page through ACTION_VIEW; startActivity throws ActivityNotFoundException if
     * no installed app handles the link.
     */
    private void evaluateApp() {

        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.elvevel.minihabitos");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Sends the store link as plain text through a chooser, so the user picks the target app.
     */
    private void share() {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.elvevel.minihabitos");
        startActivity(Intent.createChooser(intent, "Compartilhar com:"));
    }

    /**
     * Opens the developer's listing in the store through ACTION_VIEW, the same way as evaluateApp.
     */
    private void maisApps() {

        String URL = "https://play.google.com/store/apps/developer?id=ElveVel";
        Uri uri = Uri.parse(URL);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps; only the subject is filled
     * in.
     */
    private void feedback() {

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + "contact@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback para o app Mini Hábitos");
        startActivity(Intent.createChooser(intent, "Enviar email com..."));
    }
}
