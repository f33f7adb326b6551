/*
 * Declares a single method, request, taking a long count n.
 */
package subscription;

public interface Subscription {

    void request(long n);
}
