package unnamed;

/**
 * A flag that a response handler sets from the answer of a server request.
 */
public interface Toggle {
    /**
     * The flag's state; setOn stores the value taken from the server's answer.
     */
    boolean isOn();

    void setOn(boolean on);
}
