package unnamed;

public abstract class InputHandler extends GameObject {
    protected KeyPredicate handler;

    public void setHandler(KeyPredicate handler) {
        this.handler = handler;
    }

    public void renderTo(KeyState input) {
    }
}
