package unnamed;

public interface AppController {
    void init() throws Exception;

    void start();

    void stop();
}
