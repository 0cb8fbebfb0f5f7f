/*
 * Copies a premium user's habits, points, achievements and checked-habit total to Firebase
 * Realtime Database, under a node named by the signed-in user's uid, and restores them onto the
 * device. The single-item writes run only when the premium preference is set and a user is signed
 * in. The restore is a chain of one-shot reads: habitos, then hbs, then conquistas, then
 * totalHabitos. Each step starts the next from its own callback, so a step begins only after the
 * previous read has arrived and been stored locally. The chain stops early if the habitos or hbs
 * node is absent.
 */
package com.elvevel.minihabitos.Firebase;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.elvevel.minihabitos.Database.DatabaseManager;
import com.elvevel.minihabitos.Helper.PreferencesConquistas;
import com.elvevel.minihabitos.Helper.PreferencesPontos;
import com.elvevel.minihabitos.Helper.PreferencesUserPremium;
import com.elvevel.minihabitos.Model.Habito;

public class FirebaseManager {

    /**
     * Writes the whole habit at habitos/<idHabito>, so saving again with the same id replaces the
     * earlier entry instead of adding a second one. Nothing happens for non-premium users or when
     * no one is signed in.
     */
    public static void saveHabitoOnFirebase(Habito habito, Context context) {
        if (PreferencesUserPremium.isUserPremium(context)) {
            //salvar dados no firebase
            if (getFirebaseUser() != null) {
                FirebaseUser user = getFirebaseUser();

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                // All of a user's data sits under a top-level node named by their uid, e.g. uid
                // "abc" gives abc/habitos/<id>, abc/hbs and so on.
                DatabaseReference reference = database.getReference(user.getUid());

                reference
                        .child("habitos")
                        .child(habito.getIdHabito())
                        .setValue(habito)
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                            }
                        });
            }

        }
    }

    /**
     * Starts the restore chain. Unlike the save methods it checks neither premium status nor
     * sign-in, and it calls user.getUid() directly, so a user must already be signed in.
     */
    public static void syncronizeHabitos(final Context context) {
        FirebaseUser user = getFirebaseUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(user.getUid());

        reference.child("habitos")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.exists()) {
                            // Local habits are cleared only once remote habits are known to exist,
                            // so a missing remote node leaves local data untouched. Each remote
                            // habit is then saved locally.
                            DatabaseManager.reset(context);
                            for (DataSnapshot data : snapshot.getChildren()) {
                                Habito habito = data.getValue(Habito.class);
                                // A child that cannot be mapped to a Habito comes back null and is
                                // skipped rather than saved.
                                if (habito != null) {
                                    DatabaseManager.saveHabito(context, habito, DatabaseManager.SAVE);
                                }
                            }

                            // The next step starts only after every habit is stored. If habitos is
                            // absent, points, achievements and the total are not restored either.
                            syncronizeHbs(context);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

    }

    private static void syncronizeHbs(Context context) {
        FirebaseUser user = getFirebaseUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(user.getUid());

        reference.child("hbs").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    // One remote value sets both the points and the achievement counter, e.g. a
                    // stored 40 makes both 40. The unboxing assumes the node holds a number.
                    int hbs = snapshot.getValue(Integer.class);
                    PreferencesPontos.setPontos(context, hbs);
                    PreferencesConquistas.setHbsCount(context, hbs);

                    // If hbs is absent, achievements and the total are not restored.
                    syncronizeConquistas(context);

                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    private static void syncronizeCountHabitos(Context context) {
        FirebaseUser user = getFirebaseUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(user.getUid());

        reference.child("totalHabitos").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {

                    // Sets the local count of checked habits used for achievements to the remote
                    // total.
                    int totalHabitos = snapshot.getValue(Integer.class);
                    PreferencesConquistas.setHabitosChecked(context, totalHabitos);

                }
                // The toast shows whether or not totalHabitos existed, because this is the last
                // step of the chain.
                Toast.makeText(context, "Dados sincronizados com sucesso", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

    }

    private static void syncronizeConquistas(Context context) {
        FirebaseUser user = getFirebaseUser();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(user.getUid());

        reference.child("conquistas").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot data: snapshot.getChildren()){
                        // Each achievement is stored with its name as both key and value (see
                        // saveConquista), so the value is the name. Local achievements are added
                        // to, never cleared first.
                        String conquista = (String) data.getValue();
                        PreferencesConquistas.saveConquista(context, conquista);
                    }
                }
                // Unlike the earlier steps, the chain goes on even when conquistas is absent.
                syncronizeCountHabitos(context);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Deletes habitos/<idHabito>, under the same premium and sign-in checks as saving.
     */
    public static void removeHabitoOnFirebase(String idHabito, Context context) {
        if (PreferencesUserPremium.isUserPremium(context)) {
            //remover dados no firebase
            if (getFirebaseUser() != null) {
                FirebaseUser user = getFirebaseUser();

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference reference = database.getReference(user.getUid());

                reference
                        .child("habitos")
                        .child(idHabito)
                        .removeValue()
                        .addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void unused) {
                            }
                        });
            }

        }
    }

    public static void saveHbs(int hbs, Context context) {
        if (PreferencesUserPremium.isUserPremium(context)) {
            //salvar dados no firebase
            if (getFirebaseUser() != null) {
                FirebaseUser user = getFirebaseUser();

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference reference = database.getReference(user.getUid());

                // Overwrites the stored number outright; the value already in the database is not
                // read or combined.
                reference.child("hbs").setValue(hbs);
            }

        }
    }

    /**
     * Has no premium or sign-in check, so a signed-in user is required.
     */
    public static void savePremium(String visible) {
        FirebaseUser user = getFirebaseUser();

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference reference = database.getReference(user.getUid());

        reference.child("premium").setValue(visible);
    }

    public static void saveConquista(String conquista, Context context) {
        if (PreferencesUserPremium.isUserPremium(context)) {
            //salvar dados no firebase
            if (getFirebaseUser() != null) {
                FirebaseUser user = getFirebaseUser();

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference reference = database.getReference(user.getUid());

                // Using the name as the key means saving the same achievement twice still leaves
                // one entry.
                reference.child("conquistas").child(conquista).setValue(conquista);
            }

        }
    }

    public static void saveTotalHabitos(int totalHabitos, Context context) {
        if (PreferencesUserPremium.isUserPremium(context)) {
            //salvar dados no firebase
            if (getFirebaseUser() != null) {
                FirebaseUser user = getFirebaseUser();

                FirebaseDatabase database = FirebaseDatabase.getInstance();
                DatabaseReference reference = database.getReference(user.getUid());

                reference.child("totalHabitos").setValue(totalHabitos);
            }

        }
    }

    /**
     * Returns null when no one is signed in; methods that skip the null check depend on a
     * signed-in user.
     */
    public static FirebaseUser getFirebaseUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

}
