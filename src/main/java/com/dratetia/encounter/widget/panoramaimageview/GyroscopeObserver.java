package com.dratetia.encounter.widget.panoramaimageview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.LinkedList;

/**
 * Turns the gyroscope's rotation around the phone's vertical axis into a pan progress for the
 * PanoramaImageViews added to it: a quarter turn (PI/2 rad) to either side reaches the picture's
 * edge. Listens only between register(context) and unregister().
 */
public class GyroscopeObserver implements SensorEventListener {

    public static final float NS2S = 1.0f / 1000000000.0f;

    public double maxRotateRadian = Math.PI / 2;
    public double rotateRadianY;
    public long lastTimestamp;
    public SensorManager sensorManager;
    public LinkedList<PanoramaImageView> views = new LinkedList<>();

    public void register(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        lastTimestamp = 0;
        rotateRadianY = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    public void addPanoramaImageView(PanoramaImageView view) {
        if (view != null && !views.contains(view)) {
            views.addFirst(view);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp == 0) {
            lastTimestamp = event.timestamp;
            return;
        }
        float dT = (event.timestamp - lastTimestamp) * NS2S;
        lastTimestamp = event.timestamp;
        rotateRadianY += event.values[1] * dT;
        rotateRadianY = Math.max(-maxRotateRadian, Math.min(maxRotateRadian, rotateRadianY));
        float progress = (float) (rotateRadianY / maxRotateRadian);
        for (PanoramaImageView view : views) {
            view.updateProgress(progress);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
