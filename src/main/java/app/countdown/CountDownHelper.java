/*
 * Runs one Android CountDownTimer at a time and forwards its ticks and its finish to a single
 * CountDownListener. When no listener is set, it logs an error instead.
 */
package app.countdown;

import android.os.CountDownTimer;

import com.orhanobut.logger.Logger;

public class CountDownHelper {
    public final String tag = CountDownHelper.class.getSimpleName();
    public CountDownTimer timer;
    public CountDownListener listener;

    /**
     * Uses a one-second interval. For example, 5000 gives ticks near 5000, 4000 and so on, then
     * onFinish.
     */
    public void startCountDown(long millInFuture) {
        startCountDownWithInterval(millInFuture, 1000);
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDownWithInterval(long millInFuture, long interval) {
        // Cancels any running timer first, so a restart never leaves two timers calling the
        // listener.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(millInFuture, interval) {
            @Override
            public void onTick(long l) {
                if (listener != null) {
                    listener.onTick(l);
                } else {
                    Logger.e(tag, "DownTimerListener 监听不能为空");
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                } else {
                    Logger.e(tag, "DownTimerListener 监听不能为空");
                }

                if (timer != null) {
                    timer.cancel();
                }
            }
        };

        timer.start();
    }
}
