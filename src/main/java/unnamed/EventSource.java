package unnamed;

import java.util.Vector;

public abstract class EventSource
{
    protected Vector listeners;

    public EventSource() {
        this.listeners = new Vector();
    }

    public void addListener(final Callback2 callback2) {
        this.listeners.addElement(callback2);
    }

    public void removeListener(final Callback2 obj) {
        this.listeners.removeElement(obj);
    }

    public void notifyListeners() {
        Object[] array = null;
        synchronized (this.listeners) {
            array = new Object[this.listeners.size()];
            this.listeners.copyInto(array);
        }
        for (int i = 0; i < array.length; ++i) {
            final Callback2 callback2 = (Callback2)array[i];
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
