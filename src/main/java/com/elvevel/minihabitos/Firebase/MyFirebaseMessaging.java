package com.elvevel.minihabitos.Firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Both handlers only pass through to the base service, so incoming messages get no app-specific
 * handling here.
 */
public class MyFirebaseMessaging extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
    }

    @Override
    public void onNewToken(String s) {
        // the token itself is a credential and is kept out of the log
        Log.i("tokenFirebase", "novo token de mensagem recebido");
        super.onNewToken(s);
    }
}
