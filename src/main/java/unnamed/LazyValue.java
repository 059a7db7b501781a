/*
 * Holds a value built by the factory on the first get and reused afterwards; isInitialized lets
 * callers dispose a value only if it was ever built.
 */
package unnamed;

import androidx.annotation.NonNull;

public class LazyValue<T> {
    public interface Factory<T> {
        @NonNull
        T create();
    }

    public Factory<T> factory;
    public T value;

    public LazyValue(@NonNull Factory<T> factory) {
        this.factory = factory;
    }

    public T get() {
        if (value == null) {
            value = factory.create();
        }
        return value;
    }

    public boolean isInitialized() {
        return value != null;
    }
}
