// Stand-in for Firebase Authentication's e-mail link settings (not served here): a plain value.
package com.google.firebase.auth;

public class ActionCodeSettings {
    /**
     * Package-private with no getters, unlike Firebase's class, which exposes getUrl and the rest;
     * only code in this package, such as the FirebaseAuth stub, reads them.
     */
    final String url;
    final boolean handleCodeInApp;
    final String androidPackageName;
    final boolean installIfNotAvailable;
    final String minimumVersion;

    private ActionCodeSettings(Builder b) {
        url = b.url;
        handleCodeInApp = b.handleCodeInApp;
        androidPackageName = b.androidPackageName;
        installIfNotAvailable = b.installIfNotAvailable;
        minimumVersion = b.minimumVersion;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String url;
        private boolean handleCodeInApp;
        private String androidPackageName;
        private boolean installIfNotAvailable;
        private String minimumVersion;

        private Builder() {
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHandleCodeInApp(boolean handleCodeInApp) {
            this.handleCodeInApp = handleCodeInApp;
            return this;
        }

        public Builder setAndroidPackageName(String packageName, boolean installIfNotAvailable, String minimumVersion) {
            this.androidPackageName = packageName;
            this.installIfNotAvailable = installIfNotAvailable;
            this.minimumVersion = minimumVersion;
            return this;
        }

        public ActionCodeSettings build() {
            return new ActionCodeSettings(this);
        }
    }
}
