package com.elvevel.minihabitos.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesEmailLink;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Entry screen. It either completes a Firebase email-link sign-in or moves on to MainActivity
 * after a short delay.
 */
public class IntroActivity extends AppCompatActivity {
    //Instancia para auth do firebase
    FirebaseAuth auth = FirebaseAuth.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        //Verifica se esta recebendo um link
        Intent intent = getIntent();
        // Data is present only when the app was opened through a link.
        if (intent.getData()!=null){
            //O usuário clicou no link
            //Pegar este link em em uma string
            String link  =intent.getData().toString();
            //Pegar o email atual para fazer a auth do email
            String emailLink = PreferencesEmailLink.getEmailLink(this);
            // "none" is the stored value meaning no email was registered, so the link is not used.
            if (!emailLink.equals("none")){//Se o email for diferente de none
                // Quer dizer que ele cadastrou um email no app
                //Verificar se o link é um link válido
                if (auth.isSignInWithEmailLink(link)){
                    //Fazer autenticar o link com o email do usuário logado
                    auth.signInWithEmailLink(emailLink, link)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    // Premium is set only after a successful sign-in.
                                    if (task.isSuccessful()) {
                                        //Deu certo
                                        //Setar UsuarioPremium
                                        PreferencesUserPremium.initUserPremium(IntroActivity.this);
                                        Toast.makeText(IntroActivity.this, "Login realizado com sucesso!!", Toast.LENGTH_LONG).show();

                                        //Iniciar a próxima página
                                        new Timer().schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                nextActivity();
                                            }
                                        }, 500);

                                    }else{
                                        // A failed sign-in still opens the app, not signed in.
                                        nextActivity();
                                    }
                                }


                            });

                }else{
                    // Not a sign-in link: the app opens as from the launcher.
                    nextActivity();
                }


            }else{
                // No e-mail was registered, so the link is not used and the app opens.
                nextActivity();
            }

        }else{
            //Não possui um link
            //Iniciar a próxima página
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // With no link, the intro screen shows for 1500 ms before moving on.
                    nextActivity();
                }
            }, 1500);
        }



        // Dark mode is applied on every path, whatever the link handling above does.
        if (PreferencesDarkMode.isDarkMode(this)){
            configDarkMode();
        }

    }


    private void configDarkMode(){

        ConfigResources.changeStatusBarColorDarkMode(this);
        ConfigResources.setBackgroundColorDarkMode(this,findViewById(R.id.bg_intro));
        findViewById(R.id.logo).setBackgroundResource(R.drawable.icon_dark);
    }


    /**
     * Finishing here keeps the back button from returning to the intro screen.
     */
    private void nextActivity(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
