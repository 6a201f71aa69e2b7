// Stand-in for Google Play services (not usable here): only the members this app calls.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/** A client that needs no Play services: build() connects it, and the callbacks hear so on the main thread. */
public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private ConnectionCallbacks callbacks;

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * Play services connects a client only on connect() or, with enableAutoManage, when the
         * activity starts. This stub always connects on the next main-looper turn and calls
         * onConnected with a null hint.
         */
        public GoogleApiClient build() {
            final ConnectionCallbacks connected = callbacks;
            final GoogleApiClient client = new GoogleApiClient();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    client.connected = true;
                    if (connected != null) {
                        connected.onConnected(null);
                    }
                }
            });
            return client;
        }
    }

    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
