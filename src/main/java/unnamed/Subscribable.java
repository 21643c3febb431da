package unnamed;

public interface Subscribable
{
    void add(Object p0);
    
    void remove(Object p0);
}
