/*
 * Receives Firebase Cloud Messaging callbacks for incoming messages and new registration tokens,
 * and passes each one straight to the base class.
 */
package com.elnotor.formbay.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

internal class FirebaseTokenFetchService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
