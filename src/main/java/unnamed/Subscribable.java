/*
 * Contract for adding and removing listeners of any object type.
 */
package unnamed;

public interface Subscribable
{
    void add(Object listener);
    
    void remove(Object listener);
}
