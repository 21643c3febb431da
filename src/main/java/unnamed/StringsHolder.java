package unnamed;

/**
 * Holds the strings that RefreshAction reloads after the language was changed.
 */
class StringsHolder {
    private final LocalizedStrings target;

    StringsHolder(LocalizedStrings target) {
        this.target = target;
    }

    /**
     * Static accessor that lets other classes reach the private target.
     */
    static LocalizedStrings getTarget(StringsHolder owner) {
        return owner.target;
    }
}
