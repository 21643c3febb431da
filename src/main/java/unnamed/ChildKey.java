package unnamed;

public final class ChildKey extends ResourceKey {

    protected ChildKey(String resource, String key, String value) {
        super(resource, key, value);
    }

    private ChildKey(String keyString, ResourceKey payload) {
        super(keyString, payload);
    }

    @Override
    public ResourceKey resolve(String subPath) {
        return new ChildKey(subPath, this);
    }
}
