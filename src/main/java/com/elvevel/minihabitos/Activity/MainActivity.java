/*
 * Runs the app's main screen: a bottom navigation bar swaps fragments into one container, and the
 * activity owns the ad, billing, sign-in and reward flows that other code calls back into.
 * onCreate binds the in-app billing service and bumps a screen-open counter (contScreen). That
 * counter decides whether the entry and exit interstitials and the gift-video button appear, and
 * none of them load for premium users. Two rewarded-video flows share one ad instance but keep
 * separate loading and auto-start flags. A premium purchase leads to a login dialog for email-link
 * or Google sign-in through Firebase Auth, and habit graduations and achievements become points,
 * dialogs and analytics events.
 */
package com.elvevel.minihabitos.Activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.elvevel.minihabitos.Firebase.FirebaseManager;
import com.elvevel.minihabitos.Fragments.ConquistaFragment;
import com.elvevel.minihabitos.Fragments.HabitoFragment;
import com.elvevel.minihabitos.Fragments.InicioFragment;
import com.elvevel.minihabitos.Fragments.LessonFragment;
import com.elvevel.minihabitos.Fragments.LojaFragment;
import com.elvevel.minihabitos.Fragments.PontosFragment;
import com.elvevel.minihabitos.Fragments.PremiumFragment;
import com.elvevel.minihabitos.Fragments.SettingsFragment;
import com.elvevel.minihabitos.Helper.AnimationManager;
import com.elvevel.minihabitos.Helper.ConfigResources;
import com.elvevel.minihabitos.Helper.CustomDialogConquista;
import com.elvevel.minihabitos.Helper.DateConfig;
import com.elvevel.minihabitos.Helper.OnChangeGraduacaoHabit;
import com.elvevel.minihabitos.Helper.OnNewConquista;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesDarkMode;
import com.elvevel.minihabitos.Helper.PreferencesEmailLink;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesPresente;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Helper.PreferencesVideo;
import com.elvevel.minihabitos.Helper.SharedPreferencesAvaliarApp;
import com.elvevel.minihabitos.R;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the graduation, achievement and rewarded-video listener interfaces, so the activity
 * itself receives those events. It is also the listener for the points video on the shared
 * rewarded-ad instance.
 */
public class MainActivity extends AppCompatActivity implements OnChangeGraduacaoHabit, OnNewConquista, RewardedVideoAdListener {

    /**
     * Request code for the billing purchase flow, matched in onActivityResult. It must differ from
     * LOGIN_GOOGLE (1004) so the two results are told apart.
     */
    private static final int REQUEST_CODE_BILLING = 101;

    private FirebaseAnalytics analytics;
    private BottomNavigationView navView;
    private ViewGroup presente, container_loading;
    private ImageView img_presente;
    private TextView txt_presente;

    /**
     * Shared by every initialize*Fragment method; transaction only ever holds the most recently
     * begun transaction.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction;

    /**
     * Null until onServiceConnected delivers the billing binder and null again after a disconnect;
     * purchaseItem calls through it and onDestroy uses it to decide whether to unbind.
     */
    private IInAppBillingService mService;
    private ServiceConnection mServiceConn;


    /**
     * Sent as the "estrelas" analytics parameter when the user taps Avaliar; String.valueOf turns
     * the initial 5f into "5.0".
     */
    private float ratingStarCount = 5;

    /**
     * Whether getCurrentUser() is null decides if sync runs and if a premium user is asked to log
     * in at startup.
     */
    private FirebaseAuth auth = FirebaseAuth.getInstance();
    private GoogleSignInClient client;

    /**
     * Request code for the Google sign-in intent started in loginGoogle and handled in
     * onActivityResult.
     */
    private final int LOGIN_GOOGLE = 1004;

    /**
     * True only after initializLessonFragment ran last; onResume then replaces the container with
     * a fresh LessonFragment.
     */
    private boolean selectedLessonMenu = false;
    private InterstitialAd mInterstitialAd_saida, mInterstitialAd_entrada, mInterstitialAd_presente;
    // The ads SDK hands out one rewarded video instance, so both names hold it; each video sets
    // its own listener where the user starts it.
    private RewardedVideoAd mRewardedVideoAd, videoPresenteAd;
    /**
     * Kept in a field because the gift button's click handler must re-register it before showing;
     * it is assigned only inside the gift branch of onCreate, so it stays null when that branch is
     * skipped.
     */
    private RewardedVideoAdListener videoPresenteListener;
    /**
     * Counts gift videos rewarded in this activity instance, from 0 upward; it picks the gift
     * image, label and reward, and the button is hidden once it passes 2.
     */
    private int contPresente = 0;
    /**
     * videOffering makes the next reward worth 30 instead of 10; the two *Carregando flags mark a
     * load already in flight so loadAd is not requested twice; the iniciar*Auto flags mean the
     * user asked to watch before the video was ready, so the loaded callback shows it;
     * jaMostrouPremium limits the premium dialog to once per activity instance.
     */
    private boolean videOffering =false, videoCarregando = false, videoPresenteCarregando = false, iniciarVideoAuto =false, iniciarVideoPresenteAuto = false, jaMostrouPremium  = false;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Maps each bottom-bar item to a fragment; returning true lets the bar mark the item
            // as selected, and unknown ids return false and leave the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    initializeInicioFragment();
                    return true;
                case R.id.navigation_loja:
                    initializeLojaFragment();
                    return true;
                case R.id.navigation_habit:
                    initializeHabitoFragment();
                    return true;
                // The premium tab opens LessonFragment; PremiumFragment is opened from the premium
                // dialog's Ver mais button instead.
                case R.id.navigation_premium:
                    initializLessonFragment();
                    return true;
                case R.id.navigation_settings:
                    initializeSettingsFragment();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navView = findViewById(R.id.nav_view);
        presente = findViewById(R.id.presente_ad);
        container_loading = findViewById(R.id.container_loading);
        // The loading overlay starts hidden and is shown only while a requested video is still
        // loading.
        container_loading.setVisibility(View.GONE);
        img_presente = findViewById(R.id.img_presente);
        txt_presente = findViewById(R.id.txt_presente);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The home fragment is shown on every creation, including recreation after a configuration
        // change.
        initializeInicioFragment();

        //FIREBASE ANALYTICS
        analytics = FirebaseAnalytics.getInstance(this);


        // Converts the raw binder into the billing AIDL interface once the Play Store service
        // connects.
        mServiceConn = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mService = null;
                }

                @Override
                public void onServiceConnected(ComponentName name,
                                               IBinder service) {
                    mService = IInAppBillingService.Stub.asInterface(service);
                }
            };
            Intent serviceIntent =
                    new Intent("com.android.vending.billing.InAppBillingService.BIND");

        // Setting the package makes the bind intent explicit; Android 5.0 and later reject binding
        // a service with an implicit intent.
        serviceIntent.setPackage("com.android.vending");
        // Binding is asynchronous: mService stays null until onServiceConnected runs later on the
        // main thread.
        bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);

        // contScreen is read after addContScreen, and every modulo test below and in onResume uses
        // it. For example, count 9 passes %3 (entry interstitial, gift button) and, being odd and
        // above 3, also the exit interstitial. Count 10 passes only %5 (premium dialog).
        SharedPreferencesAvaliarApp.addContScreen(this);
        int contScreen = SharedPreferencesAvaliarApp.getContScreen(this);
        SharedPreferencesAvaliarApp.startEvaluateApp(this);


        //INICIO ANUNCIO
        MobileAds.initialize(this, getString(R.string.my_ca_app_pub));
        // The activity listens for the points video; the gift flow swaps in its own listener on
        // the same instance when it shows.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // The points video is preloaded only when PreferencesVideo allows one now, so startVideoAd
        // can often show it immediately.
        if (PreferencesVideo.isVideoAdNow(this)) {
            carregaVideo();
        }
        mInterstitialAd_entrada = new InterstitialAd(this);
        mInterstitialAd_entrada.setAdUnitId(getString(R.string.intersticial_entrada));
        // Entry interstitial: loaded on every third opening for non-premium users and shown as
        // soon as it loads; onResume also shows it if it has already loaded.
        if(contScreen%3 ==0 && !PreferencesUserPremium.isUserPremium(this)) {
            mInterstitialAd_entrada.loadAd(new AdRequest.Builder().build());
            mInterstitialAd_entrada.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mInterstitialAd_entrada.show();
                }
            });
        }
        //FIM ANUNCIO ENTRADA

        //INICIO INTERSTICIAL SAIDA
        mInterstitialAd_saida = new InterstitialAd(this);
        mInterstitialAd_saida.setAdUnitId(getString(R.string.intersticial_saida));
        // Exit interstitial: loaded on odd counts above 3; closing it finishes the activity, which
        // is how onBackPressed exits when the ad is ready.
        if(contScreen > 3 && contScreen%2 == 1 && !PreferencesUserPremium.isUserPremium(this)) {
            mInterstitialAd_saida.loadAd(new AdRequest.Builder().build());
            mInterstitialAd_saida.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        }
        //FIM INTERSTICIAL SAIDA

        //ANUNCIO VIDEO PRESENTE
        presente.setVisibility(View.GONE);
        // The gift button follows the same every-third-opening rule as the entry interstitial and
        // pulses via AnimationManager.
        if (contScreen%3 ==0 && !PreferencesUserPremium.isUserPremium(this)) {
            presente.setVisibility(View.VISIBLE);
            AnimationManager.setCustomAnimationSCALE_XY(presente);
            presente.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addCont returns the running click total, logged as the "quantidade"
                    // parameter of presente_clicado.
                    int cont = PreferencesPresente.addCont(MainActivity.this);
                    String parameter = cont+"";
                    Bundle bundle = new Bundle();
                    bundle.putString("quantidade", parameter);
                    analytics.logEvent("presente_clicado",bundle);

                    // The shared instance may currently carry the activity as listener from
                    // startVideoAd, so the gift listener is set again before showing.
                    videoPresenteAd.setRewardedVideoAdListener(videoPresenteListener);
                    if(videoPresenteAd.isLoaded()) {
                        videoPresenteAd.show();
                        // The next gift video is preloaded only while fewer than two gifts were
                        // rewarded. The third video is the last, because its reward hides the
                        // button.
                        if(contPresente<2) carregaVideoPresente();
                    }else {
                        // Not ready yet: a load starts if none is running, the spinner shows, and
                        // iniciarVideoPresenteAuto makes onRewardedVideoAdLoaded show the video.
                        if(!videoPresenteCarregando)carregaVideoPresente();
                        container_loading.setVisibility(View.VISIBLE);
                        iniciarVideoPresenteAuto = true;
                        Toast.makeText(MainActivity.this, "Carregando vídeo, aguarde...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            videoPresenteAd = MobileAds.getRewardedVideoAdInstance(this);
            // The listener is assigned to videoPresenteListener inside the call, so the click
            // handler above can reuse the same object.
            videoPresenteAd.setRewardedVideoAdListener(videoPresenteListener = new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    // Clearing the flag first lets carregaVideoPresente below actually request the
                    // next video after the auto-shown one starts.
                    videoPresenteCarregando = false;
                    if(iniciarVideoPresenteAuto) {
                        videoPresenteAd.show();
                        carregaVideoPresente();
                    }
                    // Reset in both branches, so a load the user did not wait for never starts
                    // playing on its own.
                    iniciarVideoPresenteAuto = false;
                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Hides the spinner shown while waiting; the loading flag is cleared so a
                    // later click can start a new load.
                    container_loading.setVisibility(View.GONE);
                    videoPresenteCarregando = false;
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    // The counter is raised before both lookups. configPresenteByCont therefore
                    // dresses the button for the next gift, and getRewardPresenteByCont pays for
                    // the gift just watched. First video: 0→1, the button shows presente2 and "15
                    // Hbs", and the user gets 10. Third video: 2→3, the button is left unchanged
                    // but hidden, and the user gets 20.
                    contPresente++;
                    configPresenteByCont();
                    if(contPresente>2) {
                        presente.setVisibility(View.GONE);
                        videoPresenteCarregando = false;
                    }
                    int pontos = getRewardPresenteByCont();
                    Toast.makeText(MainActivity.this, "Parabéns! Você ganhou " +pontos+" Hbs!"  , Toast.LENGTH_SHORT).show();
                    PreferencesPontos.addPontos(MainActivity.this,pontos);
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    videoPresenteCarregando = false;
                    // A failed load only reports to the user when they were waiting for it; a
                    // silent preload failure just clears the flag.
                    if(iniciarVideoPresenteAuto) {
                        Toast.makeText(MainActivity.this, "Falha ao carregar o vídeo", Toast.LENGTH_SHORT).show();
                        iniciarVideoPresenteAuto = false;
                        container_loading.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onRewardedVideoCompleted() {
                    videoPresenteCarregando = false;
                }
            });
            // Preloads the first gift video as soon as the button is set up.
            carregaVideoPresente();

        }
        //FIM ANUNCIO VIDEO PRESENTE

        if(auth.getCurrentUser() == null && PreferencesUserPremium.isUserPremium(this)) {
           initializeUserPremium();
        }

        //AUTENTICAÇÃO POR EMAIL EM SMARTPHONES ANDROID
        Intent intent = getIntent();
        // Opening the app from an email sign-in link completes the login. The email saved by
        // loginWithLinkEmail is required, and "none" is the value treated as no stored email.
        if(intent.getData()!=null) {
            String userEmail = PreferencesEmailLink.getEmailLink(this);
            String userLink = intent.getData().toString();
            if(!userEmail.equals("none")) {
                // isSignInWithEmailLink checks that the incoming URI really is a sign-in link
                // before it is used with the stored address.
                if(auth.isSignInWithEmailLink(userLink)) {
                    auth.signInWithEmailLink(userEmail,userLink).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            if(task.isSuccessful()) {
                                // A successful link sign-in also marks the user premium on the
                                // device.
                                PreferencesUserPremium.initUserPremium(MainActivity.this);
                                Toast.makeText(MainActivity.this, "Login realizado com sucesso!!", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        }


        // Dark mode is applied last, after navView and the other views have been looked up.
        if(PreferencesDarkMode.isDarkMode(this)) {
            configDarkMode();
        }


    }

    /**
     * Recolors the status bar, main background and bottom bar for dark mode, giving every bar item
     * state the same primary color.
     */
    private void configDarkMode() {
        ConfigResources.changeStatusBarColorDarkMode(this);
        ConfigResources.setBackgroundColorDarkMode(this,findViewById(R.id.bg_main));
        navView.setBackgroundResource(R.drawable.borda_menu_dark);

        // ColorStateList picks the first row whose states match; every row maps to the same color,
        // so selected and unselected items look alike.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
                new int[] {-android.R.attr.state_checked}, // unchecked
                new int[] { android.R.attr.state_pressed}  // pressed
        };

        int color = 0;
        // getColor(int, Theme) exists only from API 23 (M); older devices fall back to the
        // single-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getResources().getColor(R.color.colorPrimary,null);
        }else {
            color = getResources().getColor(R.color.colorPrimary);
        }
        int[] colors = new int[] {
                color,color,color,color
        };
        navView.setItemIconTintList(new ColorStateList(states, colors));
        navView.setItemTextColor(new ColorStateList(states, colors));
    }


    /**
     * Shows the gift the user will receive next. contPresente 0, 1 and 2 give 10, 15 and 20 Hbs
     * with matching images; any other value returns 0 and leaves the views untouched.
     */
    public int configPresenteByCont() {
        if(contPresente==0) {
            img_presente.setBackgroundResource(R.drawable.presente);
            txt_presente.setText(10+ " Hbs");
            return 10;
        }else if(contPresente ==1) {
            img_presente.setBackgroundResource(R.drawable.presente2);
            txt_presente.setText(15+ " Hbs");
            return  15;
        }else if(contPresente ==2) {
            img_presente.setBackgroundResource(R.drawable.presente3);
            txt_presente.setText(20+ " Hbs");
            return 20;
        }
        return 0;

    }

    /**
     * Offset by one from configPresenteByCont because it is called after contPresente is
     * incremented: 1, 2 and 3 pay 10, 15 and 20, matching the label shown before that video. Other
     * values pay 0.
     */
    public int getRewardPresenteByCont() {
        if(contPresente ==1) {
            return 10;
        }else if(contPresente ==2) {
            return  15;
        }else if(contPresente ==3) {
            return 20;
        }
        return 0;

    }

    /**
     * videoCarregando prevents a second loadAd while one is pending; the loaded (auto-start
     * branch), closed, failed and completed callbacks clear it.
     */
    public void carregaVideo() {
        if(!videoCarregando) {
            mRewardedVideoAd.loadAd(getString(R.string.my_ca_app_pub_videoId), new AdRequest.Builder().build());
            videoCarregando = true;
        }

    }

    /**
     * Same guard for the gift video through videoPresenteCarregando, which the gift listener's
     * loaded, closed, failed and completed callbacks clear.
     */
    public void  carregaVideoPresente() {
        if(!videoPresenteCarregando) {
            videoPresenteAd.loadAd(getString(R.string.my_ca_app_pub_video_presente),new AdRequest.Builder().build());
            videoPresenteCarregando = true;
        }

    }



    /**
     * Signs out of Firebase only when a user is signed in; the premium flag in preferences is not
     * touched here.
     */
    public void singOut() {
        if(auth.getCurrentUser()!=null) {
            auth.signOut();
        }
    }

    /**
     * Logs the tap first, then respects PreferencesVideo's limit. When a video is allowed, the
     * activity is set as listener again because the gift flow may have replaced it on the shared
     * instance.
     */
    public void startVideoAd() {
        analytics.logEvent("clicou_assistir_video", null);
        if(PreferencesVideo.isVideoAdNow(this)) {
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            if(mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
                carregaVideo();
            }else {
                // Not loaded yet: the spinner shows and iniciarVideoAuto makes
                // onRewardedVideoAdLoaded start playback when the load finishes.
                container_loading.setVisibility(View.VISIBLE);
                if(!videoCarregando)carregaVideo();
                iniciarVideoAuto = true;
                Toast.makeText(this, "Carregando vídeo, aguarde...", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "Você já assistiu 3 videos hoje, tente amanha!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the billing service (API version 3, item type "inapp") for a purchase intent for the
     * given SKU. The BUY_INTENT PendingIntent launches the Play purchase screen, whose result
     * returns to onActivityResult under REQUEST_CODE_BILLING.
     */
    public void purchaseItem(String sku) {
        try {

                Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(),
                        sku, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");

                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                if (pendingIntent != null) {

                    // The three zeros are flagsMask, flagsValues and extraFlags for the intent
                    // sender, so no intent flags are changed.
                    startIntentSenderForResult(pendingIntent.getIntentSender(),
                            REQUEST_CODE_BILLING, new Intent(),
                            Integer.valueOf(0), Integer.valueOf(0),
                            Integer.valueOf(0));
                } else {
                    Toast.makeText(this, "Erro", Toast.LENGTH_SHORT).show();
                }

        }catch(RemoteException e) {
            // Remote and send failures are only printed; the user sees no message for them.
            e.printStackTrace();
        }catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Purchase result: the purchase JSON arrives in the INAPP_PURCHASE_DATA extra. Premium is
        // granted only when the result is RESULT_OK and that extra is present.
        if (requestCode == REQUEST_CODE_BILLING) {

            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

            if (resultCode == RESULT_OK && purchaseData != null) {

                try {
                    // getString throws JSONException when purchaseToken or productId is missing,
                    // which skips initializeUserPremium.
                    JSONObject jo = new JSONObject(purchaseData);
                    String token = jo.getString("purchaseToken")+" - "+jo.getString("productId");
                    initializeUserPremium();
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }

        }

        // Google sign-in result: getResult(ApiException.class) throws when sign-in failed or was
        // cancelled; the catch only logs it, so the user sees no message.
        if(requestCode == LOGIN_GOOGLE) {
           Log.i("logingoogle","requestcode");
           Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
           try{
               GoogleSignInAccount account = task.getResult(ApiException.class);
               Log.i("logingoogle","entrou no try");
               // The ID token is available because loginGoogle requested it with the web client
               // id; it is exchanged for a Firebase credential.
               AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
               auth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                   @Override
                   public void onComplete(@NonNull Task<AuthResult> task) {
                       Log.i("logingoogle","executou tarefa sign in with credential");
                       if (task.isSuccessful()) {
                           Toast.makeText(MainActivity.this, "Login realizado com sucesso!", Toast.LENGTH_SHORT).show();
                       }
                   }
               });
           }catch (Exception e) {
               Log.i("logingoogle","exception: "+e.getMessage());
               e.printStackTrace();
           }
       }
    }

    /**
     * Records premium on the device first, then asks the user to link an account so the status can
     * be recovered.
     */
    public void initializeUserPremium() {
            PreferencesUserPremium.initUserPremium(this);
            showLoginMessage();
    }

    /**
     * Login choice dialog: the email button closes it and opens the email dialog, while the Google
     * button leaves it open behind the sign-in screen.
     */
    public void showLoginMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_dialog_login, null);
        builder.setView(dialogLayout);

        ViewGroup btnLink = dialogLayout.findViewById(R.id.premium_btnLink);
        ViewGroup btnGoogle = dialogLayout.findViewById(R.id.premium_btnGoogle);

        AlertDialog myDialog = builder.create();

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginWithLinkEmail();
                myDialog.cancel();
                myDialog.dismiss();
            }
        });
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginGoogle();
            }
        });

        myDialog.show();
    }

    private void loginGoogle() {
        // requestIdToken with the web client id is what lets onActivityResult build a Firebase
        // credential; requestEmail adds the address to the account.
        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build();
        client = GoogleSignIn.getClient(this, googleSignInOptions);
        Intent signInIntent = client.getSignInIntent();
        startActivityForResult(signInIntent, LOGIN_GOOGLE);
    }

    /**
     * Dialog that sends a Firebase sign-in link to the typed address; tapping the login text both
     * sends and closes the dialog.
     */
    private void loginWithLinkEmail() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_login_with_email, null);
        builder.setView(dialogLayout);
        EditText edtEmail = dialogLayout.findViewById(R.id.edt_login_with_email);
        TextView txtLogin = dialogLayout.findViewById(R.id.txt_login_with_email);
        AlertDialog myDialog = builder.create();

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = edtEmail.getText().toString();
                // The email is saved before sending because onCreate needs it to finish the
                // sign-in when the link reopens the app.
                PreferencesEmailLink.setEmailLink(MainActivity.this,email);
                // setHandleCodeInApp(true) is required for email-link sign-in. The package
                // settings let the link open this app, offering installation when it is missing,
                // with minimum version "1".
                ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                        .setUrl("https://app.example")
                        .setHandleCodeInApp(true)
                        .setAndroidPackageName(
                                "com.elvevel.minihabitos",
                                true /* installIfNotAvailable */,
                                "1" /* minimumVersion */)
                        .build();
                FirebaseAuth.getInstance().sendSignInLinkToEmail(email,actionCodeSettings).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()) {
                            Toast.makeText(MainActivity.this, "Enviamos um email para você!", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                myDialog.dismiss();
                myDialog.cancel();
            }
        });
        builder.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        });

        myDialog.show();

    }

    /**
     * Same link sending without a dialog, used by login() once the address is known to have an
     * account.
     */
    private void loginWithLinkEmail(String email) {
        PreferencesEmailLink.setEmailLink(this,email);
        ActionCodeSettings actionCodeSettings = ActionCodeSettings.newBuilder()
                .setUrl("https://app.example")
                .setHandleCodeInApp(true)
                .setAndroidPackageName(
                        "com.elvevel.minihabitos",
                        true /* installIfNotAvailable */,
                        "1" /* minimumVersion */)
                .build();
        FirebaseAuth.getInstance().sendSignInLinkToEmail(email,actionCodeSettings).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if(task.isSuccessful()) {
                    Toast.makeText(MainActivity.this, "Email enviado com sucesso", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




    /**
     * Login for an earlier premium buyer. The typed email is looked up with
     * fetchSignInMethodsForEmail, and a link is sent only when at least one sign-in method is
     * registered. Otherwise a toast says the email is unknown or not premium.
     */
    public void login() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Login");
        builder.setMessage("Digite o email cadastrado na compra do premium");
        EditText edtEmail = new EditText(this);
        builder.setView(edtEmail);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
               String email = edtEmail.getText().toString();
                try {
                        auth.fetchSignInMethodsForEmail(email).addOnCompleteListener(new OnCompleteListener<SignInMethodQueryResult>() {
                            @Override
                            public void onComplete(@NonNull Task<SignInMethodQueryResult> task) {
                                // A failed lookup task shows nothing; the catch below handles only
                                // exceptions thrown while starting the call.
                                if(task.isSuccessful()) {
                                    if(Objects.requireNonNull(task.getResult()).getSignInMethods().size() > 0) {
                                        loginWithLinkEmail(email);
                                    }else {
                                        Toast.makeText(MainActivity.this, "Este email não está cadastrado ou você ainda não adquiriu o premium.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        });


                }catch (Exception e) {
                    Toast.makeText(MainActivity.this, "Ocorreu um Erro", Toast.LENGTH_LONG).show();
                }

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Synchronization through FirebaseManager requires a signed-in Firebase user; otherwise only
     * an explanatory toast is shown.
     */
    public void sync() {
        if(auth.getCurrentUser()!=null) {
            Toast.makeText(this, "Aguarde...", Toast.LENGTH_LONG).show();
            FirebaseManager.syncronizeHabitos(this);
        }else {
            Toast.makeText(this, "A sincronização está disponivel apenas para usuários premium, faça login se necessário", Toast.LENGTH_LONG).show();
        }
    }

    public void sendHabitoAnalytics() {
        analytics.logEvent("habito_concluido",null);
    }

    public void sendPrimeiroHabitoAnalytcs() {
        analytics.logEvent("primeiro_habito",null);
    }

    /**
     * Each initialize*Fragment method replaces the container with a new instance and never adds to
     * the back stack. onBackPressed never pops fragments, so Back always leaves through the exit
     * path.
     */
    private void initializeHabitoFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new HabitoFragment());
        transaction.commit();
    }

    private void initializeInicioFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new InicioFragment());
        transaction.commit();
    }

    private void initializeLojaFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new LojaFragment());
        transaction.commit();
    }

    private void initializeSettingsFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new SettingsFragment());
        transaction.commit();
    }

    public void initializeConquistaFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new ConquistaFragment());
        transaction.commit();
    }

    /**
     * The only navigation method that sets selectedLessonMenu, which makes onResume rebuild the
     * lesson screen.
     */
    public void initializLessonFragment() {
        selectedLessonMenu = true;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new LessonFragment());
        transaction.commit();
    }

    public void initializePremiumFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new PremiumFragment());
        transaction.commit();
    }

    public void initializePontosFragment() {
        selectedLessonMenu = false;
        transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, new PontosFragment());
        transaction.commit();
    }

    /**
     * Wrapping the base context with Calligraphy lets its font injection apply to views inflated
     * by this activity.
     */
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void OnChangeGraduacao(String habito_graduacao,String nomeHabito) {
        // Points are added before the dialog appears, so they count even if the dialog is never
        // confirmed.
        int pontos = getPtsByGraduacao(habito_graduacao);
        PreferencesPontos.addPontos(this,pontos,this);
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        final View dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_graduacao, null);
        mAlertDialog.setView(dialogLayout);

        TextView txtName = dialogLayout.findViewById(R.id.graduacao_name);
        TextView txtPts = dialogLayout.findViewById(R.id.graduacao_pontos);
        ImageView imgIcon = dialogLayout.findViewById(R.id.graduacao_icon);

        Bundle bundle = new Bundle();
        bundle.putString("nome_graduacao",habito_graduacao);
        analytics.logEvent("graduacao",bundle);

        txtName.setText(habito_graduacao);
        txtPts.setText("Você ganhou "+pontos+"Hbs! Continue realizando este hábito!");
        setGraduacaoIcon(habito_graduacao,imgIcon);

        mAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                }
                });

        // putGraduacao runs on dismiss, whether through Ok or by cancelling, so the graduation is
        // recorded only after the user closes the dialog.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                    PreferencesConquistas.putGraduacao(MainActivity.this,habito_graduacao,MainActivity.this);
            }
        });

        mAlertDialog.create();
        mAlertDialog.show();
    }

    /**
     * Sets the icon for each of the six known graduation names; any other name leaves the layout's
     * default background.
     */
    private void setGraduacaoIcon(String nomeGraduacao,ImageView icon) {
        switch (nomeGraduacao) {
            case "Hábito Iniciante":
                icon.setBackgroundResource(R.drawable.ic_iniciante);
                break;
            case "Hábito Júnior":
                icon.setBackgroundResource(R.drawable.ic_junior);
                break;
            case "Hábito Sênior":
                icon.setBackgroundResource(R.drawable.ic_senior);
                break;
            case "Hábito Angular":
                icon.setBackgroundResource(R.drawable.ic_angular);
                break;
            case "Hábito Mestre":
                icon.setBackgroundResource(R.drawable.ic_mestre);
                break;
            case "Hábito Ômega":
                icon.setBackgroundResource(R.drawable.ic_omega);
                break;
        }
    }

    /**
     * Points per graduation: "Hábito Iniciante" and unknown names earn 0, and reaching "Hábito
     * Sênior", for example, adds 60. A null name would throw NullPointerException from the string
     * switch.
     */
    private int getPtsByGraduacao(String nomeGraduacao) {
        int pts = 0;
        switch (nomeGraduacao) {
            case "Hábito Júnior":
                pts = 20;
                break;
            case "Hábito Sênior":
                pts = 60;
                break;
            case "Hábito Angular":
                pts = 150;
                break;
            case "Hábito Mestre":
                pts = 400;
                break;
            case "Hábito Ômega":
                pts = 1000;
                break;
        }
        return pts;
    }

    @Override
    public void newConquista(String nomeConquista) {
        // The achievement dialog's click opens ConquistaFragment; each achievement also pays a
        // flat 20 points, is logged and is saved through FirebaseManager.
        CustomDialogConquista.setDialogConquista(this, nomeConquista, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initializeConquistaFragment();
            }
        });
        PreferencesPontos.addPontos(this,20);
        Bundle bundle = new Bundle();
        bundle.putString("nome_conquista",nomeConquista);
        analytics.logEvent("conquista",bundle);

        FirebaseManager.saveConquista(nomeConquista,this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when the service connection delivered a binder.
        if(mService != null) unbindService(mServiceConn);
        super.onDestroy();
    }

    /**
     * super is not called: Back shows the exit interstitial when loaded, and its onAdClosed
     * finishes the activity; otherwise the activity finishes at once.
     */
    @Override
    public void onBackPressed() {
       if(mInterstitialAd_saida.isLoaded()) {
           mInterstitialAd_saida.show();
       }else {
           finish();
       }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so an entry ad that loaded in between is shown
        // here; its onAdLoaded listener also shows it.
        if(mInterstitialAd_entrada.isLoaded()) {
            mInterstitialAd_entrada.show();
        }
        // Read without incrementing, so it matches the count onCreate produced. At count 15, for
        // example, the rating dialog (if the status is TYPE_OK) and the premium dialog
        // (non-premium, not yet shown) both open.
        final int contScreen = SharedPreferencesAvaliarApp.getContScreen(this);

        if(SharedPreferencesAvaliarApp.getStatus(this) == SharedPreferencesAvaliarApp.TYPE_OK && contScreen%3==0)
            AvaliarAppRatingBar();
        if(contScreen%5 == 0 && !PreferencesUserPremium.isUserPremium(this) && !jaMostrouPremium)
            showPremiumDialog();
        if(selectedLessonMenu) {
            initializLessonFragment();
        }

    }

    /**
     * Rating prompt with five animated stars. Avaliar opens the store page and ends future
     * prompts, Nunca ends them without opening, and Depois only closes, so a later multiple of
     * three asks again.
     */
    private void AvaliarAppRatingBar() {


        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = getLayoutInflater();
        final View dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_avaliar, null);
        mAlertDialog.setView(dialogLayout);

        LottieAnimationView star1 = dialogLayout.findViewById(R.id.start1);
        LottieAnimationView star2 = dialogLayout.findViewById(R.id.start2);
        LottieAnimationView star3 = dialogLayout.findViewById(R.id.start3);
        LottieAnimationView star4 = dialogLayout.findViewById(R.id.start4);
        LottieAnimationView star5 = dialogLayout.findViewById(R.id.start5);
        star1.playAnimation();
        star2.playAnimation();
        star3.playAnimation();
        star4.playAnimation();
        star5.playAnimation();

        analytics.logEvent("mensagem_avaliar_apareceu",null);
        mAlertDialog.setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                evaluateApp();
                SharedPreferencesAvaliarApp.endEvaluateApp(MainActivity.this);
                Bundle bundle = new Bundle();
                bundle.putString("estrelas",String.valueOf(ratingStarCount));
                analytics.logEvent("avaliar_app",bundle);


                dialog.cancel();
            }
        });

        mAlertDialog.setNeutralButton("Nunca", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                SharedPreferencesAvaliarApp.endEvaluateApp(MainActivity.this);
                dialog.cancel();
            }
        });

        mAlertDialog.setNegativeButton("Depois", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }

                });

        mAlertDialog.create();
        mAlertDialog.show();

    }

    /**
     * Opens the app's store page through ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no app handles the link.
     */
    private void evaluateApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.elvevel.minihabitos");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * jaMostrouPremium is set when the dialog appears, not when the user responds; Ver mais logs
     * the tap and opens PremiumFragment.
     */
    public void showPremiumDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.custom_dialog_premium, null);
        builder.setView(dialogLayout);
        LottieAnimationView star1 = dialogLayout.findViewById(R.id.star1);
        LottieAnimationView star2 = dialogLayout.findViewById(R.id.star2);
        star1.playAnimation();
        star2.playAnimation();
        jaMostrouPremium  = true;
        analytics.logEvent("mensagem_premium_apareceu",null);
        builder.setPositiveButton("Ver mais", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                analytics.logEvent("clicou_ver_mais",null);
                initializePremiumFragment();
            }
        });
        builder.setNegativeButton("Agora não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        builder.create();
        builder.show();
    }

    /**
     * Each loaded points video may trigger the offering dialog. This needs a non-premium user, a
     * count divisible by 11, fewer than three videos in total and the offering not yet finished;
     * count 22 with one video watched, for example, qualifies.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        int contScreen = SharedPreferencesAvaliarApp.getContScreen(this);
        if(!PreferencesUserPremium.isUserPremium(this)&& contScreen%11 == 0 && PreferencesVideo.getTotalVideoCont(this)<3 && !PreferencesVideo.isShowVideoOffering(this)) showVideoOffering();
        if (iniciarVideoAuto) {
            mRewardedVideoAd.show();
            // Flags are cleared before carregaVideo so the request for the next video actually
            // goes out while this one plays.
            videoCarregando = false;
            iniciarVideoAuto = false;
            carregaVideo();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing the video clears the loading flag and hides the spinner, whether or not it was
        // watched to the end.
        videoCarregando = false;
        container_loading.setVisibility(View.GONE);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        container_loading.setVisibility(View.GONE);
        // addVideoCount returns the new total, logged below as quantidade_total.
        int contVideo = PreferencesVideo.addVideoCount(this);
        // A normal reward is 10 points; a video started from the offering dialog pays 30 once, and
        // videOffering is cleared so the next pays 10 again.
        int pontos = 10;
        if(videOffering) {
            pontos = 30;
            videOffering = false;
        }

        PreferencesPontos.addPontos(this,pontos);
        Toast.makeText(this, "Parabéns! Você ganhou "+pontos+" Hbs", Toast.LENGTH_SHORT).show();
        // Logs how many videos remain today, out of three, as 3 minus PreferencesVideo's count for
        // today's date.
        int cont = 3 - PreferencesVideo.getVideoCount(this,DateConfig.getDateNow());
        String parameter = String.valueOf(cont);
        Bundle bundle = new Bundle();
        bundle.putString("quantidade_mesmo_dia",parameter);
        analytics.logEvent("assistiu_video",bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("quantidade_total",String.valueOf(contVideo));
        analytics.logEvent("assistiu_video_total",bundle2);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        videoCarregando = false;
        // As with the gift video, a failure is reported only when the user was waiting; background
        // preload failures are silent.
        if(iniciarVideoAuto) {
            iniciarVideoAuto = false;
            container_loading.setVisibility(View.GONE);
            Toast.makeText(this, "Falha ao carregar o vídeo, tente novamente.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRewardedVideoCompleted() {
        videoCarregando = false;
    }

    /**
     * Marks the next reward as an offering before the dialog opens. Once more than two videos were
     * watched in total, the offering is finished so it is not offered again.
     */
    public void showVideoOffering() {
        analytics.logEvent("video_offering_apareceu",null);
        videOffering = true;
        if(PreferencesVideo.getTotalVideoCont(this)>2)PreferencesVideo.finishVideoOffering(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayoyt = inflater.inflate(R.layout.custom_dialog_video_offering, null);
        builder.setView(dialogLayoyt);

        TextView btnAssistir = dialogLayoyt.findViewById(R.id.video_btn_assistir);
        TextView btnDepois = dialogLayoyt.findViewById(R.id.video_btn_depois);

        final AlertDialog myDialog = builder.create();
        btnAssistir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 myDialog.cancel();
                 myDialog.dismiss();
                analytics.logEvent("video_offering_assistir",null);
                // Called from onRewardedVideoAdLoaded, so the video is already loaded and is shown
                // directly with the activity as listener.
                mRewardedVideoAd.show();
            }
        });

        btnDepois.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                myDialog.dismiss();

            }
        });

        myDialog.show();

    }
}
