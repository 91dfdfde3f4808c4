// Stand-in for Firebase Remote Config (not served on Maven Central). The parameters come from the
// properties file stubs/remote_config.properties (UTF-8), read relative to the working directory,
// which is the project folder for `mvn test` and for the start command (run.sh cd's there).
// (stubs/ is a source root, so the file is not copied to target/classes and is not on the classpath.)
// fetchAndActivate() reads the file; its Task completes, activating the values read, on the main looper.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FirebaseRemoteConfig {

    static final File CONFIG_FILE = new File("stubs/remote_config.properties");
    public static final String DEFAULT_VALUE_FOR_STRING = "";

    private static FirebaseRemoteConfig instance;

    private Properties activated = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Completes with true once the values read from the file are active; fails when the file cannot be read. */
    public Task<Boolean> fetchAndActivate() {
        final FetchTask task = new FetchTask();
        final Properties fetched = new Properties();
        boolean read;
        // Unlike the real network fetch, the file is read synchronously on the calling thread;
        // only activation waits for the main looper.
        try (Reader reader = new InputStreamReader(new FileInputStream(CONFIG_FILE), StandardCharsets.UTF_8)) {
            fetched.load(reader);
            read = true;
        } catch (IOException e) {
            read = false;
        }
        final boolean successful = read;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (successful) {
                    activated = fetched;
                }
                task.complete(successful);
            }
        });
        return task;
    }

    /** The active value of the key, or "" when it has none. */
    public String getString(String key) {
        return activated.getProperty(key, DEFAULT_VALUE_FOR_STRING);
    }

    private static class FetchTask extends Task<Boolean> {

        private final List<OnCompleteListener<Boolean>> listeners = new ArrayList<>();
        private boolean complete;
        private boolean successful;

        @Override
        public Task<Boolean> addOnCompleteListener(final OnCompleteListener<Boolean> listener) {
            if (complete) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(FetchTask.this);
                    }
                });
            } else {
                listeners.add(listener);
            }
            return this;
        }

        @Override
        public boolean isSuccessful() {
            return successful;
        }

        void complete(boolean successful) {
            this.successful = successful;
            complete = true;
            for (OnCompleteListener<Boolean> listener : listeners) {
                listener.onComplete(this);
            }
            listeners.clear();
        }
    }
}
