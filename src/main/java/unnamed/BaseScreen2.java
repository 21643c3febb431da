package unnamed;

public class BaseScreen2 extends SceneNode {}
