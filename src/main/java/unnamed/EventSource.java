/*
 * Keeps a list of change listeners and, when notifyListeners runs, calls each one's onResult with
 * this source; subclasses reach the list through the protected field.
 */
package unnamed;

import java.util.Vector;

public abstract class EventSource
{
    protected Vector listeners;

    public EventSource() {
        this.listeners = new Vector();
    }

    public void addListener(final ChangeListener listener) {
        this.listeners.addElement(listener);
    }

    public void removeListener(final ChangeListener listener) {
        this.listeners.removeElement(listener);
    }

    public void notifyListeners() {
        Object[] array = null;
        // The listeners are copied under the vector's lock and the loop walks that snapshot, so
        // listeners added or removed during a callback count only from the next notification.
        synchronized (this.listeners) {
            array = new Object[this.listeners.size()];
            this.listeners.copyInto(array);
        }
        for (int i = 0; i < array.length; ++i) {
            final ChangeListener listener = (ChangeListener)array[i];
            if (listener != null) {
                // Exceptions and errors from one listener are swallowed so the remaining listeners
                // are still called.
                try {
                    listener.onResult(this);
                }
                catch (Exception ex) {}
                catch (Error error) {}
            }
        }
    }
}
