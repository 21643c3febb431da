/*
 * Converts attribute strings into integer geometry and packed colors. parseLength turns a length
 * into an int and cuts off any decimals. Values ending in "%" or "px" go through resolveLength,
 * where a percentage is taken of the reference rectangle's width or height. parseOffsets,
 * parseShape and parsePointPairs then subtract the rectangle's x and y, so their results are
 * relative to it. A color comes out as one int holding alpha, red, green and blue bytes, with
 * alpha scaled from an opacity between 0 and 1. All methods are static and share only constant
 * strings, and several of them turn parse failures into zero values instead of throwing.
 */
package unnamed;

import java.util.Vector;

public final class StyleParser {
    private static String zUnit = "z";
    /**
     * resolveLength recognises a unit only by one of these suffixes at the end of the value.
     */
    private static String pxUnit = "px";
    private static String percentUnit = "%";
    /**
     * parseLength cuts a value at the first occurrence of this string.
     */
    private static String decimalPoint = ".";
    /**
     * parseShape compares its shape argument against these two names, and any other name leaves
     * its result unset.
     */
    private static String shapeCircle = "circle";
    private static String shapeEllipse = "ellipse";

    // parses "x1 y1 x2 y2" into a rectangle
    public static Rect parseBounds(String text) {
        int top;
        int left = top = 0;
        int right = top;
        int bottom = top;

        // A missing token makes elementAt throw ArrayIndexOutOfBoundsException, and a non-numeric
        // one makes parseLength throw. Both are swallowed, so values not yet parsed stay 0, and
        // "10 20" yields width -10 and height -20.
        try {
            Vector parts = tokenizeBySpace(text);
            left = parseLength((String) parts.elementAt(0));
            top = parseLength((String) parts.elementAt(1));
            right = parseLength((String) parts.elementAt(2));
            bottom = parseLength((String) parts.elementAt(3));
        } catch (NumberFormatException e) {
        } catch (ArrayIndexOutOfBoundsException e) {
        }

        // The input gives two corners, not a size, so "10 20 110 70" becomes x 10, y 20, width
        // 100, height 50.
        return new Rect(left, top, right - left, bottom - top);
    }

    // integer part of a number, decimals are cut off
    public static int parseLength(String value) {
        // Only the integer part is kept, with no rounding: "12.9" becomes 12 and "-3.7" becomes
        // -3.
        if (value.indexOf(decimalPoint) != -1) {
            value = value.substring(0, value.indexOf(decimalPoint));
            // A value that starts with the point, such as ".5" or "-.5", leaves nothing parseable
            // before it, so it counts as 0.
            if (value.length() == 0 || value.equals("-")) {
                return 0;
            }
        }

        // Anything that is still not a plain integer, such as "12px" or an empty string, makes
        // Integer.parseInt throw NumberFormatException to the caller.
        return Integer.parseInt(value);
    }

    // splits at '.', cuts the last part at '-' and drops the first part
    public static Vector parseDottedParts(String text) {
        int start = 0;
        Vector parts = new Vector();

        int dotIndex;
        // Splits at every dot, so adjacent dots give empty parts and a text with no dot yields a
        // single part.
        while ((dotIndex = text.indexOf('.', start)) != -1) {
            int end = dotIndex;
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }

        // The text after the last dot is always added, so parts holds at least one element and the
        // size check below is always true.
        parts.addElement(text.substring(start));
        if (parts.size() > 0) {
            String last;
            // Only the last part is cut, at its first dash, and only what comes before the dash is
            // kept.
            int dashIndex = (last = (String) parts.elementAt(parts.size() - 1)).indexOf('-');
            if(dashIndex != -1) {
	            last = last.substring(0, dashIndex);
	            parts.removeElementAt(parts.size() - 1);
	            parts.addElement(last);
            }

            // Dropping the first part turns "a.b.c-9" into [b, c], and a text without any dot ends
            // as an empty Vector.
            parts.removeElementAt(0);
        }

        return parts;
    }

    /**
     * Splits at each single space without trimming, so "a  b" gives [a, "", b] and an empty text
     * gives one empty token.
     */
    public static Vector tokenizeBySpace(String text) {
        int start = 0;
        Vector tokens = new Vector();

        int spaceIndex;
        while ((spaceIndex = text.indexOf(' ', start)) != -1) {
            int end = spaceIndex;
            tokens.addElement(text.substring(start, end));
            start = end + 1;
        }

        // The remainder after the last space is always added, so the result is never empty.
        tokens.addElement(text.substring(start));
        return tokens;
    }

    // parses "x,y" strings into points
    public static Vector parsePoints(Vector items, Rect bounds) {
        // Items are "x,y" strings. A side whose last character is not a digit is resolved as a
        // length against the bounds width for x and the bounds height for y, so with a width of
        // 200, "50%,10" becomes (100, 10). Unlike the other helpers, this method does not subtract
        // the bounds origin.
        Vector points = new Vector();
        if(items != null) {
            for(int index = 0; index < items.size(); ++index) {
                String item = (String)items.elementAt(index);
                int commaIndex = 0;
                int x = 0;
                int y = 0;
                String xPart = null;
                String yPart = null;
                if(item != null) {
                    // 44 is the code of ','. Only the first comma splits the item, so "1,2,3"
                    // gives a y part of "2,3", which fails to parse and drops the point.
                    commaIndex = item.indexOf(44, 0);
                }

                // Items without a comma are skipped entirely rather than added as a zero point.
                if(commaIndex != -1) {
                    xPart = item.substring(0, commaIndex);
                    yPart = item.substring(commaIndex + 1);
                    if(xPart != null && yPart != null) {
                        try {
                            // An empty side, as in ",5", leaves that coordinate at 0, giving (0,
                            // 5).
                            if(xPart.length() > 0) {
                                if(!Character.isDigit(xPart.charAt(xPart.length() - 1))) {
                                    x = resolveLength(xPart, bounds.width);
                                } else {
                                    x = parseLength(xPart);
                                }
                            }

                            if(yPart.length() > 0) {
                                if(!Character.isDigit(yPart.charAt(yPart.length() - 1))) {
                                    y = resolveLength(yPart, bounds.height);
                                } else {
                                    y = parseLength(yPart);
                                }
                            }

                            points.addElement(new Point(x, y));
                        } catch(NumberFormatException e) {
                            ;
                        }
                    }
                }
            }
        }

        return points;
    }

    // resolves a "%" or "px" length against the given reference size
    public static int resolveLength(String value, int reference) {
        // Only the two suffixes are handled, so any other value, such as "3em" or a plain number,
        // yields 0.
        int result = 0;
        if(value.endsWith(percentUnit)) {
            try {
                // The number before "%" is truncated first and the product is cut toward zero, so
                // "50%" of 200 gives 100 and "33%" of 100 gives 33.
                result = (int)((double)reference * (double)parseLength(value.substring(0, value.length() - 1)) / 100.0D);
            } catch(Exception e) {
                result = 0;
            }
        } else if(value.endsWith(pxUnit)) {
            try {
                // "12.5px" loses the two-letter suffix and then its decimals, giving 12.
                result = parseLength(value.substring(0, value.length() - 2));
            } catch(Exception e) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * Takes x, y, width and height strings, so values needs at least four entries. x and y become
     * relative to the bounds origin, while width and height stay absolute sizes; "%" values are
     * taken of the bounds width or height, and a null or empty entry counts as 0.
     */
    public static Rect parseOffsets(String[] values, Rect bounds) {
        String xValue = values[0];
        String yValue = values[1];
        String widthValue = values[2];
        String heightValue = values[3];
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        // The x and y parses sit outside the try, so a digit-ending x or y that is not an integer
        // throws NumberFormatException to the caller. A bad width or height only leaves that value
        // at 0.
        if(xValue != null && xValue.length() > 0) {
            if(!Character.isDigit(xValue.charAt(xValue.length() - 1))) {
                x = resolveLength(xValue, bounds.width);
            } else {
                x = parseLength(xValue);
            }
        }

        // Example: an x of "25%" with bounds x 10 and width 200 resolves to 50, giving offsetX 40.
        int offsetX = x - bounds.x;
        if(yValue != null && yValue.length() > 0) {
            if(!Character.isDigit(yValue.charAt(yValue.length() - 1))) {
                y = resolveLength(yValue, bounds.height);
            } else {
                y = parseLength(yValue);
            }
        }

        int offsetY = y - bounds.y;

        try {
            if(widthValue != null && widthValue.length() > 0) {
                if(!Character.isDigit(widthValue.charAt(widthValue.length() - 1))) {
                    width = resolveLength(widthValue, bounds.width);
                } else {
                    width = parseLength(widthValue);
                }
            }

            if(heightValue != null && heightValue.length() > 0) {
                if(!Character.isDigit(heightValue.charAt(heightValue.length() - 1))) {
                    height = resolveLength(heightValue, bounds.height);
                } else {
                    height = parseLength(heightValue);
                }
            }
        } catch(NumberFormatException e) {
            ;
        }

        return new Rect(offsetX, offsetY, width, height);
    }

    // values: r, cx, cy, rx, ry; returns the bounding box of a circle or ellipse
    public static Rect parseShape(String[] values, Rect bounds, String shape) {
        // Takes r, cx, cy, rx and ry strings, so values needs at least five entries. r, cx and rx
        // resolve percentages against the bounds width, and cy and ry against the height.
        String radiusValue = values[0];
        String centerXValue = values[1];
        String centerYValue = values[2];
        String radiusXValue = values[3];
        String radiusYValue = values[4];
        // Returned as constructed when shape names neither a circle nor an ellipse, or when a
        // NumberFormatException stops the parse before the fields are set.
        Rect result = new Rect();

        try {
            int radius = 0;
            int centerX = 0;
            int centerY = 0;
            int radiusX = 0;
            int radiusY = 0;
            if(radiusValue != null && radiusValue.length() > 0) {
                if(!Character.isDigit(radiusValue.charAt(radiusValue.length() - 1))) {
                    radius = resolveLength(radiusValue, bounds.width);
                } else {
                    radius = parseLength(radiusValue);
                }
            }

            if(centerXValue != null && centerXValue.length() > 0) {
                if(!Character.isDigit(centerXValue.charAt(centerXValue.length() - 1))) {
                    centerX = resolveLength(centerXValue, bounds.width);
                } else {
                    centerX = parseLength(centerXValue);
                }
            }

            // The center is shifted by the bounds origin before the box is placed around it.
            int offsetX = centerX - bounds.x;
            if(centerYValue != null && centerYValue.length() > 0) {
                if(!Character.isDigit(centerYValue.charAt(centerYValue.length() - 1))) {
                    centerY = resolveLength(centerYValue, bounds.height);
                } else {
                    centerY = parseLength(centerYValue);
                }
            }

            int offsetY = centerY - bounds.y;
            if(radiusXValue != null && radiusXValue.length() > 0) {
                if(!Character.isDigit(radiusXValue.charAt(radiusXValue.length() - 1))) {
                    radiusX = resolveLength(radiusXValue, bounds.width);
                } else {
                    radiusX = parseLength(radiusXValue);
                }
            }

            if(radiusYValue != null && radiusYValue.length() > 0) {
                if(!Character.isDigit(radiusYValue.charAt(radiusYValue.length() - 1))) {
                    radiusY = resolveLength(radiusYValue, bounds.height);
                } else {
                    radiusY = parseLength(radiusYValue);
                }
            }

            // equals is called on shape, so it must not be null, and the match is case-sensitive.
            if(shape.equals(shapeCircle)) {
                // The box is 2r wide and starts at the offset minus (r - 1): r 10 with cx 50 and
                // bounds x 0 gives x 41 and width 20.
                result.width = result.height = 2 * radius;
                result.x = offsetX - (radius - 1);
                result.y = offsetY - (radius - 1);
            } else if(shape.equals(shapeEllipse)) {
                // Each axis uses its own radius, so rx 30 and ry 10 at center (100, 40) with
                // bounds origin 0 give x 71, y 31, width 60, height 20.
                result.width = 2 * radiusX;
                result.height = 2 * radiusY;
                result.x = offsetX - (radiusX - 1);
                result.y = offsetY - (radiusY - 1);
            }
        } catch(NumberFormatException e) {
            ;
        }

        return result;
    }

    /**
     * Reads x1, y1, x2 and y2 strings into two points relative to the bounds origin, so values
     * needs at least four entries. A null or empty value stays 0 and, unlike a given value, is not
     * shifted by the origin.
     */
    public static Vector parsePointPairs(String[] values, Rect bounds) {
        String x1Value = values[0];
        String y1Value = values[1];
        String x2Value = values[2];
        String y2Value = values[3];
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;

        // A NumberFormatException stops the parse at that value: coordinates already read are
        // kept, the rest stay 0, and both points are still returned.
        try {
            if(x1Value != null && x1Value.length() > 0) {
                if(!Character.isDigit(x1Value.charAt(x1Value.length() - 1))) {
                    x1 = resolveLength(x1Value, bounds.width);
                } else {
                    x1 = parseLength(x1Value);
                }

                // Example: an x1 of "10%" with bounds width 200 and bounds x 5 resolves to 20,
                // then becomes 15.
                x1 -= bounds.x;
            }

            if(y1Value != null && y1Value.length() > 0) {
                if(!Character.isDigit(y1Value.charAt(y1Value.length() - 1))) {
                    y1 = resolveLength(y1Value, bounds.height);
                } else {
                    y1 = parseLength(y1Value);
                }

                y1 -= bounds.y;
            }

            if(x2Value != null && x2Value.length() > 0) {
                if(!Character.isDigit(x2Value.charAt(x2Value.length() - 1))) {
                    x2 = resolveLength(x2Value, bounds.width);
                } else {
                    x2 = parseLength(x2Value);
                }

                x2 -= bounds.x;
            }

            if(y2Value != null && y2Value.length() > 0) {
                if(!Character.isDigit(y2Value.charAt(y2Value.length() - 1))) {
                    y2 = resolveLength(y2Value, bounds.height);
                } else {
                    y2 = parseLength(y2Value);
                }

                y2 -= bounds.y;
            }
        } catch(NumberFormatException e) {
            ;
        }

        Vector points;
        (points = new Vector()).addElement(new Point(x1, y1));
        points.addElement(new Point(x2, y2));
        return points;
    }

    // parses "#rrggbb", "#rgb" or a color name and applies the opacity as alpha
    public static int parseColorWithAlpha(String color, double opacity) {
        // result starts at 0, so a null color, one equal to XmlConstants.emptyString, or an
        // unknown name ends up with zero RGB and only the alpha added.
        int result = 0;
        if(color != null && !XmlConstants.emptyString.equals(color)) {
            // Lowercasing lets "#FF8000" or "Red" match, because hexDigit only knows the letters a
            // to f and namedColor compares against lowercase names.
            color = color.toLowerCase();
            String hex;
            // 35 is the code of '#'. The six hex digits are weighted by descending powers of 16,
            // so "#ff8000" gives 0xff8000.
            if(color.length() == 7 && color.charAt(0) == 35) {
                hex = color.substring(1);
                result = hexDigit(hex.charAt(5)) + 16 * hexDigit(hex.charAt(4)) + 256 * hexDigit(hex.charAt(3)) + 4096 * hexDigit(hex.charAt(2)) + 65536 * hexDigit(hex.charAt(1)) + 1048576 * hexDigit(hex.charAt(0));
            } else if(color.length() == 4 && color.charAt(0) == 35) {
                hex = color.substring(1);
                // Each of the three digits is counted at two weights, which doubles it, so "#f80"
                // gives 0xff8800.
                result = hexDigit(hex.charAt(2)) + 16 * hexDigit(hex.charAt(2)) + 256 * hexDigit(hex.charAt(1)) + 4096 * hexDigit(hex.charAt(1)) + 65536 * hexDigit(hex.charAt(0)) + 1048576 * hexDigit(hex.charAt(0));
            } else if(XmlConstants.noneValue.equals(color)) {
                // The none keyword returns a fixed value at once, so no opacity is applied to it.
                return -65281;
            } else {
                result = namedColor(color);
            }
        }

        // Opacity is clamped to 0..1, scaled to 0..255 with truncation and multiplied by 2^24 to
        // fill the top byte. An opacity of 0.5 gives alpha 127, and 1.0 gives 255, which sets the
        // sign bit so the int becomes negative.
        result += 16777216 * (int)(255.0D * Math.max(Math.min(opacity, 1.0D), 0.0D));
        return result;
    }

    private static int namedColor(String type) {
        // Matches lowercase names exactly and packs their components with packRgb. Every name
        // spelled with both gray and grey gets the same value, as do aqua and cyan, and fuchsia
        // and magenta; any unmatched name returns 0.
        int result = 0;
        if("black".equals(type)) {
            result = packRgb(0, 0, 0);
        } else if("white".equals(type)) {
            result = packRgb(255, 255, 255);
        } else if("blue".equals(type)) {
            result = packRgb(0, 0, 255);
        } else if("green".equals(type)) {
            result = packRgb(0, 128, 0);
        } else if("red".equals(type)) {
            result = packRgb(255, 0, 0);
        } else if("yellow".equals(type)) {
            result = packRgb(255, 255, 0);
        } else if("orange".equals(type)) {
            result = packRgb(255, 165, 0);
        } else if("aliceblue".equals(type)) {
            result = packRgb(240, 248, 255);
        } else if("antiquewhite".equals(type)) {
            result = packRgb(250, 235, 215);
        } else if("aqua".equals(type)) {
            result = packRgb(0, 255, 255);
        } else if("aquamarine".equals(type)) {
            result = packRgb(127, 255, 212);
        } else if("azure".equals(type)) {
            result = packRgb(240, 255, 255);
        } else if("beige".equals(type)) {
            result = packRgb(245, 245, 220);
        } else if("bisque".equals(type)) {
            result = packRgb(255, 228, 196);
        } else if("blanchedalmond".equals(type)) {
            result = packRgb(255, 235, 205);
        } else if("blueviolet".equals(type)) {
            result = packRgb(138, 43, 226);
        } else if("brown".equals(type)) {
            result = packRgb(165, 42, 42);
        } else if("burlywood".equals(type)) {
            result = packRgb(222, 184, 135);
        } else if("cadetblue".equals(type)) {
            result = packRgb(95, 158, 160);
        } else if("chartreuse".equals(type)) {
            result = packRgb(127, 255, 0);
        } else if("chocolate".equals(type)) {
            result = packRgb(210, 105, 30);
        } else if("coral".equals(type)) {
            result = packRgb(255, 127, 80);
        } else if("cornflowerblue".equals(type)) {
            result = packRgb(100, 149, 237);
        } else if("cornsilk".equals(type)) {
            result = packRgb(255, 248, 220);
        } else if("crimson".equals(type)) {
            result = packRgb(220, 20, 60);
        } else if("cyan".equals(type)) {
            result = packRgb(0, 255, 255);
        } else if("darkblue".equals(type)) {
            result = packRgb(0, 0, 139);
        } else if("darkcyan".equals(type)) {
            result = packRgb(0, 139, 139);
        } else if("darkgoldenrod".equals(type)) {
            result = packRgb(184, 134, 11);
        } else if("darkgray".equals(type)) {
            result = packRgb(169, 169, 169);
        } else if("darkgreen".equals(type)) {
            result = packRgb(0, 100, 0);
        } else if("darkgrey".equals(type)) {
            result = packRgb(169, 169, 169);
        } else if("darkkhaki".equals(type)) {
            result = packRgb(189, 183, 107);
        } else if("darkmagenta".equals(type)) {
            result = packRgb(139, 0, 139);
        } else if("darkolivegreen".equals(type)) {
            result = packRgb(85, 107, 47);
        } else if("darkorange".equals(type)) {
            result = packRgb(255, 140, 0);
        } else if("darkorchid".equals(type)) {
            result = packRgb(153, 50, 204);
        } else if("darkred".equals(type)) {
            result = packRgb(139, 0, 0);
        } else if("darksalmon".equals(type)) {
            result = packRgb(233, 150, 122);
        } else if("darkseagreen".equals(type)) {
            result = packRgb(143, 188, 143);
        } else if("darkslateblue".equals(type)) {
            result = packRgb(72, 61, 139);
        } else if("darkslategray".equals(type)) {
            result = packRgb(47, 79, 79);
        } else if("darkslategrey".equals(type)) {
            result = packRgb(47, 79, 79);
        } else if("darkturquoise".equals(type)) {
            result = packRgb(0, 206, 209);
        } else if("darkviolet".equals(type)) {
            result = packRgb(148, 0, 211);
        } else if("deeppink".equals(type)) {
            result = packRgb(255, 20, 147);
        } else if("deepskyblue".equals(type)) {
            result = packRgb(0, 191, 255);
        } else if("dimgray".equals(type)) {
            result = packRgb(105, 105, 105);
        } else if("dimgrey".equals(type)) {
            result = packRgb(105, 105, 105);
        } else if("dodgerblue".equals(type)) {
            result = packRgb(30, 144, 255);
        } else if("firebrick".equals(type)) {
            result = packRgb(178, 34, 34);
        } else if("floralwhite".equals(type)) {
            result = packRgb(255, 250, 240);
        } else if("forestgreen".equals(type)) {
            result = packRgb(34, 139, 34);
        } else if("fuchsia".equals(type)) {
            result = packRgb(255, 0, 255);
        } else if("gainsboro".equals(type)) {
            result = packRgb(220, 220, 220);
        } else if("ghostwhite".equals(type)) {
            result = packRgb(248, 248, 255);
        } else if("gold".equals(type)) {
            result = packRgb(255, 215, 0);
        } else if("goldenrod".equals(type)) {
            result = packRgb(218, 165, 32);
        } else if("gray".equals(type)) {
            result = packRgb(128, 128, 128);
        } else if("grey".equals(type)) {
            result = packRgb(128, 128, 128);
        } else if("greenyellow".equals(type)) {
            result = packRgb(173, 255, 47);
        } else if("honeydew".equals(type)) {
            result = packRgb(240, 255, 240);
        } else if("hotpink".equals(type)) {
            result = packRgb(255, 105, 180);
        } else if("indianred".equals(type)) {
            result = packRgb(205, 92, 92);
        } else if("indigo".equals(type)) {
            result = packRgb(75, 0, 130);
        } else if("ivory".equals(type)) {
            result = packRgb(255, 255, 240);
        } else if("khaki".equals(type)) {
            result = packRgb(240, 230, 140);
        } else if("lavender".equals(type)) {
            result = packRgb(230, 230, 250);
        } else if("lavenderblush".equals(type)) {
            result = packRgb(255, 240, 245);
        } else if("lawngreen".equals(type)) {
            result = packRgb(124, 252, 0);
        } else if("lemonchiffon".equals(type)) {
            result = packRgb(255, 250, 205);
        } else if("lightblue".equals(type)) {
            result = packRgb(173, 216, 230);
        } else if("lightcoral".equals(type)) {
            result = packRgb(240, 128, 128);
        } else if("lightcyan".equals(type)) {
            result = packRgb(224, 255, 255);
        } else if("lightgoldenrodyellow".equals(type)) {
            result = packRgb(250, 250, 210);
        } else if("lightgray".equals(type)) {
            result = packRgb(211, 211, 211);
        } else if("lightgreen".equals(type)) {
            result = packRgb(144, 238, 144);
        } else if("lightgrey".equals(type)) {
            result = packRgb(211, 211, 211);
        } else if("lightpink".equals(type)) {
            result = packRgb(255, 182, 193);
        } else if("lightsalmon".equals(type)) {
            result = packRgb(255, 160, 122);
        } else if("lightseagreen".equals(type)) {
            result = packRgb(32, 178, 170);
        } else if("lightskyblue".equals(type)) {
            result = packRgb(135, 206, 250);
        } else if("lightslategray".equals(type)) {
            result = packRgb(119, 136, 153);
        } else if("lightslategrey".equals(type)) {
            result = packRgb(119, 136, 153);
        } else if("lightsteelblue".equals(type)) {
            result = packRgb(176, 196, 222);
        } else if("lightyellow".equals(type)) {
            result = packRgb(255, 255, 224);
        } else if("lime".equals(type)) {
            result = packRgb(0, 255, 0);
        } else if("limegreen".equals(type)) {
            result = packRgb(50, 205, 50);
        } else if("linen".equals(type)) {
            result = packRgb(250, 240, 230);
        } else if("magenta".equals(type)) {
            result = packRgb(255, 0, 255);
        } else if("maroon".equals(type)) {
            result = packRgb(128, 0, 0);
        } else if("mediumaquamarine".equals(type)) {
            result = packRgb(102, 205, 170);
        } else if("mediumblue".equals(type)) {
            result = packRgb(0, 0, 205);
        } else if("mediumorchid".equals(type)) {
            result = packRgb(186, 85, 211);
        } else if("mediumpurple".equals(type)) {
            result = packRgb(147, 112, 219);
        } else if("mediumseagreen".equals(type)) {
            result = packRgb(60, 179, 113);
        } else if("mediumslateblue".equals(type)) {
            result = packRgb(123, 104, 238);
        } else if("mediumspringgreen".equals(type)) {
            result = packRgb(0, 250, 154);
        } else if("mediumturquoise".equals(type)) {
            result = packRgb(72, 209, 204);
        } else if("mediumvioletred".equals(type)) {
            result = packRgb(199, 21, 133);
        } else if("midnightblue".equals(type)) {
            result = packRgb(25, 25, 112);
        } else if("mintcream".equals(type)) {
            result = packRgb(245, 255, 250);
        } else if("mistyrose".equals(type)) {
            result = packRgb(255, 228, 225);
        } else if("moccasin".equals(type)) {
            result = packRgb(255, 228, 181);
        } else if("navajowhite".equals(type)) {
            result = packRgb(255, 222, 173);
        } else if("navy".equals(type)) {
            result = packRgb(0, 0, 128);
        } else if("oldlace".equals(type)) {
            result = packRgb(253, 245, 230);
        } else if("olive".equals(type)) {
            result = packRgb(128, 128, 0);
        } else if("olivedrab".equals(type)) {
            result = packRgb(107, 142, 35);
        } else if("orangered".equals(type)) {
            result = packRgb(255, 69, 0);
        } else if("orchid".equals(type)) {
            result = packRgb(218, 112, 214);
        } else if("palegoldenrod".equals(type)) {
            result = packRgb(238, 232, 170);
        } else if("palegreen".equals(type)) {
            result = packRgb(152, 251, 152);
        } else if("paleturquoise".equals(type)) {
            result = packRgb(175, 238, 238);
        } else if("palevioletred".equals(type)) {
            result = packRgb(219, 112, 147);
        } else if("papayawhip".equals(type)) {
            result = packRgb(255, 239, 213);
        } else if("peachpuff".equals(type)) {
            result = packRgb(255, 218, 185);
        } else if("peru".equals(type)) {
            result = packRgb(205, 133, 63);
        } else if("pink".equals(type)) {
            result = packRgb(255, 192, 203);
        } else if("plum".equals(type)) {
            result = packRgb(221, 160, 221);
        } else if("powderblue".equals(type)) {
            result = packRgb(176, 224, 230);
        } else if("purple".equals(type)) {
            result = packRgb(128, 0, 128);
        } else if("rosybrown".equals(type)) {
            result = packRgb(188, 143, 143);
        } else if("royalblue".equals(type)) {
            result = packRgb(65, 105, 225);
        } else if("saddlebrown".equals(type)) {
            result = packRgb(139, 69, 19);
        } else if("salmon".equals(type)) {
            result = packRgb(250, 128, 114);
        } else if("sandybrown".equals(type)) {
            result = packRgb(244, 164, 96);
        } else if("seagreen".equals(type)) {
            result = packRgb(46, 139, 87);
        } else if("seashell".equals(type)) {
            result = packRgb(255, 245, 238);
        } else if("sienna".equals(type)) {
            result = packRgb(160, 82, 45);
        } else if("silver".equals(type)) {
            result = packRgb(192, 192, 192);
        } else if("skyblue".equals(type)) {
            result = packRgb(135, 206, 235);
        } else if("slateblue".equals(type)) {
            result = packRgb(106, 90, 205);
        } else if("slategray".equals(type)) {
            result = packRgb(112, 128, 144);
        } else if("slategrey".equals(type)) {
            result = packRgb(112, 128, 144);
        } else if("snow".equals(type)) {
            result = packRgb(255, 250, 250);
        } else if("springgreen".equals(type)) {
            result = packRgb(0, 255, 127);
        } else if("steelblue".equals(type)) {
            result = packRgb(70, 130, 180);
        } else if("tan".equals(type)) {
            result = packRgb(210, 180, 140);
        } else if("teal".equals(type)) {
            result = packRgb(0, 128, 128);
        } else if("thistle".equals(type)) {
            result = packRgb(216, 191, 216);
        } else if("tomato".equals(type)) {
            result = packRgb(255, 99, 71);
        } else if("turquoise".equals(type)) {
            result = packRgb(64, 224, 208);
        } else if("violet".equals(type)) {
            result = packRgb(238, 130, 238);
        } else if("wheat".equals(type)) {
            result = packRgb(245, 222, 179);
        } else if("whitesmoke".equals(type)) {
            result = packRgb(245, 245, 245);
        } else if("yellowgreen".equals(type)) {
            result = packRgb(154, 205, 50);
        }

        return result;
    }

    private static int hexDigit(char digit) {
        // Maps the characters '0' to '9' (codes 48 to 57) and 'a' to 'f' (codes 97 to 102) to
        // 0..15. Uppercase letters and any other character fall through to 0, and
        // parseColorWithAlpha lowercases its input before calling.
        int value = 0;
        switch(digit) {
        case 48:
            value = 0;
            break;
        case 49:
            value = 1;
            break;
        case 50:
            value = 2;
            break;
        case 51:
            value = 3;
            break;
        case 52:
            value = 4;
            break;
        case 53:
            value = 5;
            break;
        case 54:
            value = 6;
            break;
        case 55:
            value = 7;
            break;
        case 56:
            value = 8;
            break;
        case 57:
            value = 9;
            break;
        case 97:
            value = 10;
            break;
        case 98:
            value = 11;
            break;
        case 99:
            value = 12;
            break;
        case 100:
            value = 13;
            break;
        case 101:
            value = 14;
            break;
        case 102:
            value = 15;
        }

        return value;
    }

    private static int packRgb(int red, int green, int blue) {
        // Computes red * 65536 + green * 256 + blue, so (255, 165, 0) gives 0xffa500. Components
        // must stay within 0..255 or they spill into the next byte, and no alpha is set.
        return red * 16 * 16 * 16 * 16 + green * 16 * 16 + blue;
    }

    /**
     * Returns text unchanged when it is null or already fits maxWidth. Otherwise it cuts the text
     * to a prefix that fits and optionally adds an ellipsis, whose own width is first reserved
     * from maxWidth.
     */
    public static String truncateWithEllipsis(String text, int maxWidth, FontMetrics font, boolean withEllipsis) {
        if(text != null && maxWidth < font.stringWidth(text)) {
            int length = 0;
            if(withEllipsis) {
                maxWidth -= font.stringWidth("…");
            }

            // Measures ever longer prefixes until one is wider than maxWidth. With 10-pixel
            // characters and 30 to spare, lengths 0 to 3 fit and the loop stops at 4, so length -
            // 1 keeps 3 characters.
            for(length = 0; length < text.length() && font.stringWidth(text.substring(0, length)) <= maxWidth; ++length) {
                ;
            }

            // Math.max keeps the end index at 0 or above when even the empty prefix is too wide,
            // as happens when the ellipsis alone exceeds maxWidth.
            text = text.substring(0, Math.max(0, length - 1));
            if(withEllipsis) {
                text = text + "…";
            }
        }

        return text;
    }

    // adds the opacity (clamped to 0..1) as alpha byte
    public static int withAlpha(int color, double opacity) {
        // The alpha is added rather than ORed, so color should have an empty top byte: 0x0000ff
        // with opacity 1.0 becomes 0xff0000ff, while opacity 0 leaves it unchanged.
        color += 16777216 * (int)(255.0D * Math.max(Math.min(opacity, 1.0D), 0.0D));
        return color;
    }

}
