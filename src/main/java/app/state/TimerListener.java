/*
 * Callbacks that CountdownTimer makes each second and once when the count ends.
 */
package app.state;

public interface TimerListener {

    void onTick(int second);

    void onTimeout();
}
