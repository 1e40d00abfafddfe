// Stand-in for com.amap.api.location.AMapLocationClient of the AMap location SDK (the device's
// position finder: native code and the vendor's service, not served here); only the members the
// app calls. Written from its callers. The device's position is a setting: the system property
// brivazo.location, "lat,lng", "lat,lng,cityCode" or "lat,lng,cityCode,district" (e.g.
// "31.2304,121.4737,021,浦东"). When it is not set or can't be read, each result carries the error
// code NO_POSITION instead.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROPERTY_LOCATION = "brivazo.location";

    /**
     * The error code of a result when no position is set.
     */
    public static final int NO_POSITION = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /**
     * The context is ignored in this stub; the SDK's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Reports the position on the main thread: once, or every interval until stopLocation.
     */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        if (!started) {
            return;
        }
        if (option.isOnceLocation()) {
            started = false;
        } else {
            handler.postDelayed(locateTask, option.getInterval());
        }
        if (listener != null) {
            listener.onLocationChanged(readPosition());
        }
    }

    private static AMapLocation readPosition() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(PROPERTY_LOCATION, "").trim();
        String[] parts = setting.split("\\s*,\\s*");
        try {
            if (parts.length < 2 || parts.length > 4) {
                throw new NumberFormatException(setting);
            }
            double lat = Double.parseDouble(parts[0]);
            double lng = Double.parseDouble(parts[1]);
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                throw new NumberFormatException(setting);
            }
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setTime(System.currentTimeMillis());
            if (parts.length >= 3) {
                location.setCityCode(parts[2]);
            }
            if (parts.length == 4) {
                location.setDistrict(parts[3]);
            }
        } catch (NumberFormatException e) {
            location.setErrorCode(NO_POSITION);
            location.setErrorInfo("no position: " + PROPERTY_LOCATION + " is not set to \"lat,lng[,cityCode[,district]]\"");
        }
        return location;
    }
}
