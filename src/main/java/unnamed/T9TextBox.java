package unnamed;

/**
 * The text of an SVG text element: lines broken at '\n' (tbreak), drawn from the top left
 * corner of the bounds; the bounds take the size of the text.
 */
public class T9TextBox extends TextItem {

    private Rect area = new Rect();

    public T9TextBox() {
        super();
        padding = 0;
        verticallyCentered = false;
    }

    public void appendText(String more) {
        if (text == null) {
            text = more;
        } else {
            text = text + more;
        }
        // Each append recomputes the bounds, so the size follows the appended text.
        syncPosition();
    }

    public String getText() {
        return text;
    }

    public void syncPosition() {
        int width = 0;
        int lines = 0;
        if (text != null) {
            int start = 0;
            int end;
            // Counts one line per '\n' plus one. "a\n" gives two lines, the last one empty, and an
            // empty text gives one line of width 0.
            do {
                end = text.indexOf('\n', start);
                String line = (end == -1) ? text.substring(start) : text.substring(start, end);
                width = Math.max(width, font.stringWidth(line));
                ++lines;
                start = end + 1;
            } while (end != -1);
        }
        // A null text gives a size of 0 by 0.
        bounds.setSize(new Dimension(width, lines * font.getHeight()));
    }

    public void paint(RenderSink g, Rect clip) {
        if (text == null) {
            return;
        }
        // The caller's clip is saved and restored after drawing.
        area.set(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
        g.setClip(clip.x, clip.y, clip.width, clip.height);
        g.setColor(enabled ? focusedTextColor : textColor);
        g.setFont(font);

        int y = bounds.y;
        int start = 0;
        int end;
        do {
            end = text.indexOf('\n', start);
            String line = (end == -1) ? text.substring(start) : text.substring(start, end);
            g.drawString(line, bounds.x, y, 0x90);
            y += font.getHeight();
            start = end + 1;
        } while (end != -1);

        g.setClip(area.x, area.y, area.width, area.height);
    }
}
