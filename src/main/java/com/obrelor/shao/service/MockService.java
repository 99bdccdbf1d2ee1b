/*
 * Each start command registers the GPS test provider, enables it and pushes one location built
 * from the "lat" and "lan" extras. The manager is kept in a field so that onDestroy can remove the
 * provider it added. A null intent does nothing, and onDestroy skips the removal when no command
 * ever set the manager.
 */
package com.obrelor.shao.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Sets the place given by the "lat" and "lan" extras as the device's GPS location, through the
 * GPS test provider. Stopping the service removes the test provider.
 */
public class MockService extends Service {
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // The arguments say that no network, satellite or cell is needed and that there is no
            // monetary cost. They also declare altitude, speed and bearing as supported, with low
            // power and fine accuracy.
            locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false,
                    false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
            locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // parseDouble throws NumberFormatException on text that is not a number, and
            // NullPointerException when the extra is missing.
            location.setLatitude(Double.parseDouble(intent.getStringExtra("lat")));
            location.setLongitude(Double.parseDouble(intent.getStringExtra("lan")));
            // Accuracy is 1 metre. Both the wall-clock time and the elapsed-realtime time are set,
            // because setTestProviderLocation rejects a location that lacks either.
            location.setAccuracy(1);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, location);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
        }
    }
}
