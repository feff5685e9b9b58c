/*
 * Wraps any throwable as an IOException, with a message that gives its simple class name and
 * message.
 */
package app.tasks;

import java.io.IOException;

public final class UnexpectedException extends IOException {

    public UnexpectedException(Throwable throwable) {
        super("Unexpected " + throwable.getClass().getSimpleName() + ": " + throwable.getMessage(), throwable);
    }
}
