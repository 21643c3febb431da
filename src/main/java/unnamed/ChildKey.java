package unnamed;

public final class ChildKey extends MediaContent {

    protected ChildKey(String resource, String key, String value) {
        super(resource, key, value);
    }

    private ChildKey(String keyString, MediaContent payload) {
        super(keyString, payload);
    }

    @Override
    public MediaContent copyTo(String loc) {
        return new ChildKey(loc, this);
    }
}
