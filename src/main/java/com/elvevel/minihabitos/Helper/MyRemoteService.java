/*
 * Hands the widget list a RemoteViewsfactory built with the application context and the binding
 * intent from onUpdate.
 */
package com.elvevel.minihabitos.Helper;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class MyRemoteService extends RemoteViewsService {

        @Override
        public RemoteViewsFactory onGetViewFactory(Intent intent) {
            return (new RemoteViewsfactory(this.getApplicationContext(), intent));
        }

}
