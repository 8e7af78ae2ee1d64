package base;

/**
 * Base class of the presenters.
 */
public class BasePresenter {
}
