package unnamed;

/**
 * A group inside a button that is shown in one state of the button only: its id
 * (name), its display value ("inline" or "none") and its label ("up" or "down").
 */
public class SettingValue {
    private String name;
    private String value;
    /**
     * Only the label has a getter and starts empty. name and value start null.
     */
    private String label = XmlConstants.emptyString;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
