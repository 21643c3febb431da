/*
 * A key predicate for a LabeledCategoryScreen that supports no key and treats no key as
 * repeatable; both queries return false for every code.
 */
package unnamed;

public class DefaultKeyHandler implements KeyPredicate {
    LabeledCategoryScreen screen;
    boolean consumed = false;

    public DefaultKeyHandler(LabeledCategoryScreen screen) {
        this.screen = screen;
    }

    public boolean isKeySupported(int key)
    {
        return false;
    }

    public boolean isKeyRepeatable(int key)
    {
        return false;
    }
}
