/*
 * Gathers several throwables into one unchecked exception that keeps every error, nested
 * composites included, in a read-only list.
 */
package error;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Several errors that happened in one stream, kept in the order they came. The first is the
 * cause; the others are added as suppressed.
 */
public final class CompositeException extends RuntimeException {

    private final List<Throwable> exceptions;

    public CompositeException(Throwable... errors) {
        // The message counts the arguments, not the flattened list: passing a plain error and a
        // composite of three gives "2 exceptions occurred." while size() returns 4.
        super(errors.length + " exceptions occurred.", errors.length > 0 ? errors[0] : null);
        List<Throwable> list = new ArrayList<>();
        for (Throwable error : errors) {
            if (error instanceof CompositeException) {
                list.addAll(((CompositeException) error).getExceptions());
            } else if (error != null) {
                list.add(error);
            } else {
                // A null argument still takes a slot, so it stays visible in the list.
                list.add(new NullPointerException("Throwable was null!"));
            }
        }
        exceptions = Collections.unmodifiableList(list);
        // Starts at 1 so the first flattened entry is not also suppressed; the cause is errors[0]
        // as given.
        for (int i = 1; i < exceptions.size(); i++) {
            addSuppressed(exceptions.get(i));
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    public int size() {
        return exceptions.size();
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + Arrays.toString(exceptions.toArray());
    }
}
