package unnamed;

import java.util.Vector;

public abstract class EventSource
{
    protected Vector listeners;

    public EventSource() {
        this.listeners = new Vector();
    }

    public void addListener(final ChangeListener callback2) {
        this.listeners.addElement(callback2);
    }

    public void removeListener(final ChangeListener obj) {
        this.listeners.removeElement(obj);
    }

    public void notifyListeners() {
        Object[] array = null;
        synchronized (this.listeners) {
            array = new Object[this.listeners.size()];
            this.listeners.copyInto(array);
        }
        for (int i = 0; i < array.length; ++i) {
            final ChangeListener callback2 = (ChangeListener)array[i];
            if (callback2 != null) {
                try {
                    callback2.onResult(this);
                }
                catch (Exception ex) {}
                catch (Error error) {}
            }
        }
    }
}
