package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the Facebook SDK's callback manager: routes a screen's result to the callback
 * registered for its request code. A later registration for a code replaces the earlier one.
 */
public class CallbackManager {
    /** Extra of a screen's result that carries an error message. */
    public static final String EXTRA_ERROR = "error";

    private final Map<Integer, Registration<?>> registrations = new HashMap<>();

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * onOk turns an OK result's data, null when the screen returned none, into the success
     * value, or into null when it holds none.
     */
    public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, Function<Intent, T> onOk) {
        registrations.put(requestCode, new Registration<>(callback, onOk));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?> registration = registrations.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.deliver(resultCode, data);
        return true;
    }

    private static class Registration<T> {
        private final FacebookCallback<T> callback;
        private final Function<Intent, T> onOk;

        Registration(FacebookCallback<T> callback, Function<Intent, T> onOk) {
            this.callback = callback;
            this.onOk = onOk;
        }

        void deliver(int resultCode, Intent data) {
            String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            T result = error == null && resultCode == Activity.RESULT_OK ? onOk.apply(data) : null;
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (result != null) {
                callback.onSuccess(result);
            } else {
                callback.onCancel();
            }
        }
    }
}
