package unnamed;

/**
 * Tag names, attribute names and values of the ODP-SVG pages and of the other
 * XML documents the client reads.
 */
public final class XmlConstants {
    public static final String emptyString = "";
    /**
     * StartupSettings compares falseString, ignoring case, with a system property value.
     */
    public static final String trueString = "true";
    public static final String falseString = "false";
    public static final String ampersand = "&";
    public static final String equalsSign = "=";
    public static final String newline = "\n";

    public static final String circleTag = "circle";
    public static final String ellipseTag = "ellipse";

    public static final String idAttr = "id";
    public static final String xAttr = "x";
    public static final String yAttr = "y";
    public static final String widthAttr = "width";
    public static final String heightAttr = "height";
    public static final String rAttr = "r";
    public static final String rxAttr = "rx";
    public static final String ryAttr = "ry";
    public static final String cxAttr = "cx";
    public static final String cyAttr = "cy";
    public static final String pointsAttr = "points";
    public static final String fillAttr = "fill";
    public static final String fillOpacityAttr = "fill-opacity";
    public static final String strokeAttr = "stroke";
    public static final String strokeOpacityAttr = "stroke-opacity";
    public static final String displayAttr = "display";
    /**
     * The attribute names keep their prefix, because XmlParser keys attributes by their qualified
     * names.
     */
    public static final String xlinkHrefAttr = "xlink:href";
    public static final String placeholderAttr = "odp:placeholder";
    public static final String processedAttr = "odp:processed";
    /**
     * Constants are compared by value with equals, so a tag or attribute must match them exactly,
     * including case.
     */
    public static final String customCommandAttr = "command";

    public static final String noneValue = "none";
    public static final String inlineValue = "inline";
    public static final String middleValue = "middle";
    public static final String endValue = "end";
    public static final String blackColor = "black";

    /**
     * No instances are made; only the constants are used.
     */
    private XmlConstants() {
    }
}
