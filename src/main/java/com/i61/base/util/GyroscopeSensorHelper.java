package com.i61.base.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 用旋转矢量传感器计算设备姿态(欧拉角), 判断屏幕是否朝下(平放、背对用户)
 */
public class GyroscopeSensorHelper implements SensorEventListener {
    /** 屏幕法线与竖直向下方向夹角小于该角度(度)视为屏幕朝下 */
    private static final float FACING_DOWN_PITCH = 60f;

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final GyroscopeSensorAngleCallback callback;
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];

    public GyroscopeSensorHelper(Context context, GyroscopeSensorAngleCallback callback) {
        this.callback = callback;
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
    }

    public void resume() {
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, angles);
        float[] degrees = new float[3];
        for (int i = 0; i < 3; i++) {
            degrees[i] = (float) Math.toDegrees(angles[i]);
        }
        if (callback != null) {
            callback.onOrientationAngleUpdated(degrees, isFacingDown(degrees));
        }
    }

    /** 由俯仰和横滚求屏幕法线的竖直分量, 与竖直向下夹角小于阈值 */
    static boolean isFacingDown(float[] degrees) {
        double up = Math.cos(Math.toRadians(degrees[1])) * Math.cos(Math.toRadians(degrees[2]));
        return up < -Math.cos(Math.toRadians(FACING_DOWN_PITCH));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface GyroscopeSensorAngleCallback {
        void onOrientationAngleUpdated(float[] eulerAngles, boolean isFacingDown);
    }
}
