package com.elnotor.formbay.services;

/**
 * Reports success or failure of push registration and of unregistration.
 */
public interface IPushNotificationInterface {

    void registrationSuccess();

    void registrationFailed();

    void unRegistrationSuccess();

    void unRegistrationFailed();
}
// success and failure for both registration and un-registration
