/*
 * Abstract activity base that, in onCreate, asks for fine location when it is not granted, then
 * builds the subclass's presenter and attaches itself as that presenter's view. The presenter is
 * held as Object and cast to BasePresenter, so createPresenter must return one, or onCreate and
 * onDestroy throw ClassCastException.
 */
package com.alteto.android.batterycharge.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: asks for the location permission when it is not granted, creates the
 * presenter and attaches the activity to it as its view until the activity is destroyed.
 */
public abstract class LocationPermissionActivity extends AppCompatActivity {
    private static final int LOCATION_PERMISSION_REQUEST = 1;

    private Object presenter;

    public abstract Object createPresenter();

    public Object getPresenter() {
        return presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
        }
        // The permission request does not block, so the presenter is created and attached before
        // the user answers.
        presenter = createPresenter();
        ((BasePresenter<Object>) presenter).attachView(this);
    }

    /**
     * Detaching before super.onDestroy drops the presenter's reference to this activity.
     */
    @Override
    protected void onDestroy() {
        ((BasePresenter<?>) presenter).detachView();
        super.onDestroy();
    }
}
