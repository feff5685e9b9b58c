/*
 * Provider whose get() returns the constructor's object, the same one on every call.
 */
package holder;

import javax.inject.Provider;

public final class ValueHolder implements Provider {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
