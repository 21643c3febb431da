package unnamed;

public class DefaultKeyHandler implements KeyPredicate {
    LabeledCategoryScreen screen;
    boolean consumed = false;

    public DefaultKeyHandler(LabeledCategoryScreen screen) {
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
