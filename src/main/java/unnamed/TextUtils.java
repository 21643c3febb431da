package unnamed;

import java.util.Vector;

/**
 * Utility methods for working with textual content.
 */
public final class TextUtils {

  private static int measuredHeight128;
  private static int measuredHeight64;

 public static Bitmap loadImage (String name) {
 // A null or empty name and any load failure all yield null.
 if (name != null && !XmlConstants.emptyString.equals(name)) {
 try {
 return AppManager.getInstance().createBitmap().loadImage(name);
 } catch (Exception e) {
 return null;
 }
 } else
 return null;
 }

/**
 * Picks the font size whose measured glyph height fits the given height.
 *
 * @return font size.
 */
public static int pickSize(int maxHeight) {

  // Heights are measured once and cached. A 0 at size 64 means not yet measured, so a sample with
  // no ink is measured again on every call.
  if (measuredHeight64 == 0) {
    int[] sizes = {
      128,
      64
    };
    String str = "L\ufffdgh";
    for (int i = 0; i < sizes.length; i++) {
      FontMetrics font = AppManager.getInstance().getFontFactory().createFont(2, 1024, sizes[i]);
      Bitmap bmp = AppManager.getInstance().createBitmap().createImage(font.stringWidth(str), font.getHeight());
      RenderSink s = bmp.getCanvas();
      s.setFont(font);
      s.setColor(0x000000);
      s.drawString(str, 0, 0, 144);
      int w = bmp.getWidth();
      int h = bmp.getHeight();
      int[] pixels = new int[w * h];
      bmp.getPixels(pixels, 0, w, 0, 0, w, h);
      // top is the first row with a non-white pixel and bottom is one past the last such row, so
      // ink on rows 10 to 99 gives a height of 90. With no ink both stay -1 and the height is 0.
      int top = -1;
      int bottom = -1;
      for (int row = 0; row < h; row++) {
        if (top == -1 || bottom == -1) {
          for (int col = 0; col < w; col++) {
            if (top == -1 && pixels[col + row * w] != 0xFFFFFFFF) {
              top = row;
            }
            if (bottom == -1 && pixels[col + (h - row - 1) * w] != 0xFFFFFFFF) {
              bottom = h - row;
            }
          }
        } else {
          break;
        }
      }
      if (i == 0) {
        measuredHeight128 = bottom - top;
      }
      if (i == 1) {
        measuredHeight64 = bottom - top;
      }
    }
  }

  int size;
  // Size 32 is the fallback and is never measured.
  if (measuredHeight128 <= maxHeight) {
    size = 128;
  } else {
    if (measuredHeight64 <= maxHeight) {
      size = 64;
    }
    else {
      size = 32;
    }
  }
  return size;
}

  /**
   * Each field is trimmed and empty fields are kept, so "a, b,," gives "a", "b", "", "". A string
   * with no delimiter gives one element.
   */
  public static String[] split(String str, char delim) {
    // early termination check
    if (str == null) {
      return null;
    }

    int at = 0;
    int next = str.indexOf(delim);

    Vector out = new Vector();
    while (next >= 0) {
      out.addElement(str.substring(at, next).trim());
      at = next + 1;
      next = str.indexOf(delim, at);
    }
    out.addElement(str.substring(at).trim());

    String[] result = new String[out.size()];
    out.copyInto(result);
    return result;
  }


  /**
   * Wraps text into a series of lines that doesn't exceed the specified width.
   *
   * @param text  to be wrapped into multiple lines.
   * @param width in pixels, that the wrapped text should be bounded by.
   * @param font  font used to render the text.
   * @param maxLines maximum number of lines, or 0 for no limit.
   * @return the wrapped text.
   */
  public static final String[] wrapText(String text, int width, FontMetrics font, int maxLines) {
    if (text == null) {
      return null;
    }

    Vector lines = new Vector();
    StringBuffer word = new StringBuffer();
    StringBuffer line = new StringBuffer();
    int lineWidth = 0;

    for (int i = 0, len = text.length(); i < len; i++) {
      char c = text.charAt(i);

      // delimit lines via newline chars in the text
      if (c != '\n' && c != '\r') {
        // A carriage return is dropped; a newline ends the word and forces the line out.
        word.append(c);
      }

      // Besides spaces, newlines and the end of text, a word is also cut when it alone overflows
      // an empty line. An over-long word is thus split across lines, each piece ending with the
      // character that crossed the width.
      if (c == ' ' || c == '\n' || i == len - 1 || (lineWidth == 0
              && font.stringWidth(word.toString()) > width)) {
        String wordStr = word.toString();
        word.setLength(0);
        int wordWidth = font.stringWidth(wordStr);

        // if this puts us over the edge, time for a new line
        if ((wordWidth + lineWidth) > width) {
          // first add the long word as a line all by itself
          if (line.length() == 0) {
            lines.addElement(wordStr);

            // short circuit if we've hit our line limit
            if (maxLines > 0 && lines.size() == maxLines) {
              break;
            }
            continue;
          }

          // if the last char of the line is a space, discard it
          if (line.charAt(line.length() - 1) == ' ') {
            line.setLength(line.length() - 1);
          }

          lines.addElement(line.toString());
          line.setLength(0);
          lineWidth = 0;

          // short circuit if we've hit our line limit
          if (maxLines > 0 && lines.size() == maxLines) {
            break;
          }
        }

        // Spaces stay attached to the preceding word and are trimmed only at line ends.
        line.append(wordStr);
        lineWidth += wordWidth;

        // flush the line if we're out of text or it forcibly ends with a newline
        if (i == len - 1 || c == '\n') {
          // if the last char of the line is a space, discard it
          if (line.length() > 0 && line.charAt(line.length() - 1) == ' ') {
            line.setLength(line.length() - 1);
          }
          lines.addElement(line.toString());
          line.setLength(0);
          lineWidth = 0;

          // short circuit if we've hit our line limit
          if (maxLines > 0 && lines.size() == maxLines) {
            break;
          }
        }
      }
    }

    // finally smoosh the lines into a string array
    String[] strs = new String[lines.size()];
    lines.copyInto(strs);
    return strs;
  }
}
