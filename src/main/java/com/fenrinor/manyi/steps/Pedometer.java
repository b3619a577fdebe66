/*
 * Listens to step, pressure and orientation sensors and keeps the latest readings for callers to
 * poll through the getters. register subscribes the step counter, step detector, accelerometer and
 * magnetometer at the fastest rate, and unRegister drops every subscription of this listener. Each
 * accelerometer or magnetic reading rebuilds the orientation. When the roll stays between 60 and
 * 120 degrees in magnitude for a minute, one standing count is added to an hourly slot in the
 * "stand" shared preferences. Registration needs the one-argument constructor, since the
 * no-argument one leaves the sensor manager and context unset.
 */
package com.fenrinor.manyi.steps;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Pedometer implements SensorEventListener {
    /**
     * 传感器管理器
     */
    private SensorManager sensorManager;
    private Context context;

    /**
     * 传感器
     */
    private Sensor detectorSensor;
    private Sensor counterSensor;
    private Sensor pressureSensor;
    private Sensor gyroscopeSensor;
    private Sensor accelerometerSensor;
    private Sensor magneticSensor;

    /**
     * 手机上一次的步数
     */
    private float stepCount;
    private int detectCount;
    private float pressure;
    //参照海平面气压
    private double altitude;
    //加速度
    private float mAccelerometerValues[] = new float[3];
    //磁场
    private float mMagneticFieldValues[] = new float[3];
    private float mOrientationValues[] = new float[3];
    long lastCheckTime = System.currentTimeMillis();

    public Pedometer() {
    }

    public Pedometer(Context context) {
        this.context = context;
        // getDefaultSensor returns null when the device has no sensor of that type.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); // 获取传感器管理器的实例
        counterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        // 获得加速传感器
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 获得地磁传感器
        magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * 注册传感器
     */
    public void register() {
        registerSensor(counterSensor);
        registerSensor(detectorSensor);
        registerSensor(accelerometerSensor);
        registerSensor(magneticSensor);
    }

    /**
     * 取消传感器
     */
    public void unRegister() {
        sensorManager.unregisterListener(this);
    }

    private void registerSensor(Sensor sensor) {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean updateOri = false;
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // The step counter reports a running total since the device last booted, so this holds
            // the latest total, not a per-session count.
            stepCount = event.values[0];
        } else if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            // The detector sends one event per step with value 1.0; each adds one to detectCount,
            // which setDetectCount can reset.
            if (event.values[0] == 1.0) {
                detectCount++;
            }
        } else if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
            //系统气压时测得的实际值
            pressure = event.values[0];
            //按海平面气压1013.25来计算
            altitude = 44330000 * (1.0 - Math.pow((pressure / 1013.25), 1 / 5255.0));
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mAccelerometerValues = event.values;
            updateOri = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mMagneticFieldValues = event.values;
            updateOri = true;
        }
        if (updateOri) {
            // 获取手机的旋转矩阵
            float[] R = new float[9];
            SensorManager.getRotationMatrix(R, null,
                    mAccelerometerValues, mMagneticFieldValues);
            // 计算手机的方向矩阵
            SensorManager.getOrientation(R, mOrientationValues);
            // getOrientation yields azimuth, pitch and roll in radians, in that order; converting
            // to degrees lets the roll test below compare against 60 and 120.
            mOrientationValues[0] = (float)Math.toDegrees(mOrientationValues[0]);
            mOrientationValues[1] = (float)Math.toDegrees(mOrientationValues[1]);
            mOrientationValues[2] = (float)Math.toDegrees(mOrientationValues[2]);
            //横滚角
            float angle = mOrientationValues[2];
            //仅垂直放置时统计站立
            if (Math.abs(angle) > 60.0f && Math.abs(angle) < 120){
                long currTime = System.currentTimeMillis();
                // This early return leaves lastCheckTime as it is, while every other orientation
                // update resets it at the end. A count is therefore stored only after 60 seconds
                // in which every sample since the last reset fell in this band.
                if (currTime - lastCheckTime <= 60000){
                    return;
                }
                // Formatting to a date-only pattern and parsing back gives local midnight of
                // today; if parsing fails, the current time is kept and the slot becomes 1.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy:MM:dd");
                // 获取当前时间
                Date curDate = new Date(System.currentTimeMillis());
                String date = formatter.format(curDate);
                Date todayTime = curDate;
                try {
                    todayTime = formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long firstTime = todayTime.getTime();
                //每小时一个切片
                long stamp = (currTime - firstTime) / 1000 / 3600 + 1 ;
                SharedPreferences sharedata = context.getSharedPreferences("stand", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedata.edit();
                int standValue = sharedata.getInt("standValue"+stamp,0);
                // Slot keys repeat every day. A slot last written more than an hour ago must
                // belong to an earlier day, so below it restarts at 1 instead of adding to the old
                // count.
                long updateTime = sharedata.getLong("updateTime"+stamp,0);
                //超过一小时未更新则重新计数
                if (currTime - updateTime > 3600000){
                    editor.putInt("standValue"+stamp,1);
                    editor.putLong("updateTime"+stamp,currTime);
                }else {
                    editor.putInt("standValue"+stamp,standValue+1);
                    editor.putLong("updateTime"+stamp,currTime);
                }
                editor.commit();
            }
            lastCheckTime = System.currentTimeMillis();
        }
    }

    public float getStepCount() {
        return stepCount;
    }

    public int getDetectCount() {
        return detectCount;
    }

    public void setDetectCount(int detectCount){
        this.detectCount = detectCount;
    }
    public float getPressure(){
        return this.pressure;
    }

    public double getAltitude(){
        return altitude;
    }

    public float[] getOrientationValues(){
        return mOrientationValues;
    }
}
