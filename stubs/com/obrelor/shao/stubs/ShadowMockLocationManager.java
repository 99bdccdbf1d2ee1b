package com.obrelor.shao.stubs;

import android.location.Location;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Stand-in for the device's location service under test: Robolectric's LocationManager leaves the
 * test-provider calls undone, so this shadow carries them out through ShadowLocationManager's own
 * provider state and location simulation.
 */
@Implements(LocationManager.class)
public class ShadowMockLocationManager extends ShadowLocationManager {

    @Implementation
    protected void addTestProvider(String provider, boolean requiresNetwork,
            boolean requiresSatellite, boolean requiresCell, boolean hasMonetaryCost,
            boolean supportsAltitude, boolean supportsSpeed, boolean supportsBearing,
            int powerRequirement, int accuracy) {
        setProviderEnabled(provider, false);
    }

    @Implementation
    protected void setTestProviderEnabled(String provider, boolean enabled) {
        setProviderEnabled(provider, enabled);
    }

    @Implementation
    protected void setTestProviderLocation(String provider, Location location) {
        simulateLocation(provider, location);
    }

    @Implementation
    protected void removeTestProvider(String provider) {
        removeProvider(provider);
    }
}
