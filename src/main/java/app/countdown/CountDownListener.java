/*
 * Countdown callbacks: the milliseconds left on each tick, then completion.
 */
package app.countdown;

public interface CountDownListener {
    void onTick(long millUntilFinished);

    void onFinish();
}
