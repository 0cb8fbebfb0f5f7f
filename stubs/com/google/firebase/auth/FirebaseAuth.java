// Stand-in for Firebase Authentication (not served here): an in-memory sign-in service
// (e-mail links and Google id tokens) whose tasks come from the real play-services-tasks.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, String> mailbox = new HashMap<>(); // e-mail -> unused link
    private final Set<String> accounts = new HashSet<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    /**
     * Needs no FirebaseApp, unlike Firebase, whose getInstance fails when no default app has been
     * initialized.
     */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** "Sends" the e-mail by keeping a one-time link for it; read it with getSentSignInLink. */
    public synchronized Task<Void> sendSignInLinkToEmail(String email, ActionCodeSettings settings) {
        if (email == null || email.trim().isEmpty() || settings == null || settings.url == null) {
            return Tasks.forException(new IllegalArgumentException("e-mail and continue url are required"));
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        String link = settings.url + (settings.url.contains("?") ? "&" : "?") + "oobCode=" + code;
        mailbox.put(key(email), link);
        return Tasks.forResult(null);
    }

    /** The stand-in's mailbox: the unused link last sent to this e-mail, or null. */
    public synchronized String getSentSignInLink(String email) {
        return email == null ? null : mailbox.get(key(email));
    }

    public synchronized boolean isSignInWithEmailLink(String link) {
        // True only for a link still unused in the mailbox, unlike Firebase, which judges the link
        // by its form alone; after signInWithEmailLink the same link gives false.
        return link != null && mailbox.containsValue(link);
    }

    public synchronized Task<AuthResult> signInWithEmailLink(String email, String link) {
        if (email == null || link == null || !link.equals(mailbox.get(key(email)))) {
            return Tasks.forException(new IllegalArgumentException("the link was not issued for this e-mail"));
        }
        mailbox.remove(key(email));
        accounts.add(key(email));
        return signIn(new FirebaseUser(uid("email:" + key(email)), email.trim()));
    }

    /** Like the service, refuses a null or empty e-mail at once, from the call itself. */
    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (email == null || email.trim().isEmpty()) {
            throw new IllegalArgumentException("e-mail is required");
        }
        List<String> methods = accounts.contains(key(email))
                ? Collections.singletonList("emailLink") : new ArrayList<>();
        return Tasks.forResult(() -> methods);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.idToken == null) {
            return Tasks.forException(new IllegalArgumentException("no id token"));
        }
        // Any non-null token is accepted unchecked, unlike Firebase, which verifies it; the same
        // token always gives the same uid.
        return signIn(new FirebaseUser(uid("google:" + credential.idToken), null));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
        });
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String uid(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
