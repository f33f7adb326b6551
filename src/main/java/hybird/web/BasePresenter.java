/*
 * Abstract base for WebPresenter implementations; it adds no members of its own.
 */
package hybird.web;

public abstract class BasePresenter implements WebPresenter{
}
