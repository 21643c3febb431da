package unnamed;

public class DefaultKeyHandler implements KeyPredicate {
    CategoryScreen2 screen;
    boolean consumed = false;

    public DefaultKeyHandler(CategoryScreen2 screen) {
        this.screen = screen;
    }

    public boolean isKeySupported(int key)
    {
        boolean consumed = false;
        return consumed;
    }

    public boolean isKeyRepeatable(int key)
    {
        return false;
    }
}
