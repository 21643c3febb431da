package unnamed;

/**
 * Holds the strings that RefreshAction reloads after the language was changed.
 */
class Owner2 {
    private final LocalizedStrings target;

    Owner2(LocalizedStrings target) {
        this.target = target;
    }

    static LocalizedStrings getTarget(Owner2 owner) {
        return owner.target;
    }
}
