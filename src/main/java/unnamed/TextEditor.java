/*
 * Single-line multi-tap text entry: a keypad mask picks a character group from a localized table,
 * and pressing the same key again within the timeout cycles the last character instead of
 * inserting a new one. The buffer holds the whole text, while selectionStart and visibleEnd bound
 * the slice that fits in maxWidth pixels, scrolled as the cursor passes either edge. paint draws
 * that slice with a blinking caret cursorOffset pixels in, and the character tables reload
 * whenever the localization notifies this listener.
 */
package unnamed;

public class TextEditor implements ChangeListener {
	private FontMetrics font;
	private boolean cursorVisible;
	private long lastInputTime;

	/**
	 * Eleven groups each, entries 0 to 9 for the digit keys and entry 10 for '#'; the two tables
	 * share entries 0, 1 and 10.
	 */
	public String[] primaryChars, secondaryChars;

	private int lastKey;
	private int maxWidth;
	private int timeout;
	private int color;
	private int repeatCount;

	private StringBuffer text;
	private String visibleText;

	private int keyState;
	private int cursorThickness;
	private String[] activeChars;

	/**
	 * selectionStart is the index of the first shown character, and visibleEnd the exclusive end
	 * of the shown slice.
	 */
	private int selectionStart = 0;
	private int visibleEnd = 0;
	private int cursor = 0;
	private long cursorBlinkTime;
	private int blinkInterval;

	int cursorOffset;

	public TextEditor( int maxWidth, FontMetrics font, int color, String text ) {
		this.maxWidth = maxWidth;
		this.font = font;
		this.color = color;
		// The initial lastKey matches none of the handled masks, so the first key press always
		// inserts.
		lastKey = 1001;
		keyState = 0;
		cursorThickness = 2;
		blinkInterval = 500;
		timeout = 1000;

		loadCharTables();
		activeChars = primaryChars;

		cursorVisible = true;
		clear();
		if( text != null )
			this.text.append( text );
		ServiceRegistry.getInstance().getLocalization().addListener( this );
	}

	public void onResult(EventSource obj) {
		if( obj instanceof LocalizedStrings) {
			loadCharTables();
		}
	}

	private void loadCharTables() {
		// Records which table was active, so a reload keeps the same one selected; on the first
		// load the primary table is chosen.
		boolean storedActive = ( activeChars == null || activeChars == primaryChars );
		primaryChars = new String[11];
		primaryChars[ 0 ] = ServiceRegistry.getInstance().getLocalization().getString( 2000 );
		primaryChars[ 1 ] = ServiceRegistry.getInstance().getLocalization().getString( 2001 );
		primaryChars[ 2 ] = ServiceRegistry.getInstance().getLocalization().getString( 2002 );
		primaryChars[ 3 ] = ServiceRegistry.getInstance().getLocalization().getString( 2003 );
		primaryChars[ 4 ] = ServiceRegistry.getInstance().getLocalization().getString( 2004 );
		primaryChars[ 5 ] = ServiceRegistry.getInstance().getLocalization().getString( 2005 );
		primaryChars[ 6 ] = ServiceRegistry.getInstance().getLocalization().getString( 2006 );
		primaryChars[ 7 ] = ServiceRegistry.getInstance().getLocalization().getString( 2007 );
		primaryChars[ 8 ] = ServiceRegistry.getInstance().getLocalization().getString( 2008 );
		primaryChars[ 9 ] = ServiceRegistry.getInstance().getLocalization().getString( 2009 );
		primaryChars[ 10 ] = ServiceRegistry.getInstance().getLocalization().getString( 2010 );

		secondaryChars = new String[11];
		secondaryChars[ 0 ] = ServiceRegistry.getInstance().getLocalization().getString( 2000 );
		secondaryChars[ 1 ] = ServiceRegistry.getInstance().getLocalization().getString( 2001 );
		secondaryChars[ 2 ] = ServiceRegistry.getInstance().getLocalization().getString( 2011 );
		secondaryChars[ 3 ] = ServiceRegistry.getInstance().getLocalization().getString( 2012 );
		secondaryChars[ 4 ] = ServiceRegistry.getInstance().getLocalization().getString( 2013 );
		secondaryChars[ 5 ] = ServiceRegistry.getInstance().getLocalization().getString( 2014 );
		secondaryChars[ 6 ] = ServiceRegistry.getInstance().getLocalization().getString( 2015 );
		secondaryChars[ 7 ] = ServiceRegistry.getInstance().getLocalization().getString( 2016 );
		secondaryChars[ 8 ] = ServiceRegistry.getInstance().getLocalization().getString( 2017 );
		secondaryChars[ 9 ] = ServiceRegistry.getInstance().getLocalization().getString( 2018 );
		secondaryChars[ 10 ] = ServiceRegistry.getInstance().getLocalization().getString( 2010 );
		activeChars = ( storedActive ? primaryChars : secondaryChars );
	}

	public void handleKeyCode( int keyCode ) {
		if( keyCode == 0 ) {
			return;
		}
		long now = System.currentTimeMillis();
		// The same key within timeout milliseconds, 1000 by default, sets keyState 0 to cycle the
		// last character; anything else sets 1 and restarts the cycle count.
		if( now < (lastInputTime + timeout)  && keyCode == lastKey) {
			keyState = 0;
		} else {
			keyState = 1;
			repeatCount = 0;
		}
		lastKey = keyCode;
		lastInputTime = now;

		// key masks as produced by KeyState
		switch( lastKey ) {
			case 1: arrowLeft(); break;
			case 2: arrowRight(); break;
			case 512: pressKey( 0 ); break;
			case 1024: pressKey( 1 ); break;
			case 2048: pressKey( 2 ); break;
			case 4096: pressKey( 3 ); break;
			case 8192: pressKey( 4 ); break;
			case 16384: pressKey( 5 ); break;
			case 32768: pressKey( 6 ); break;
			case 65536: pressKey( 7 ); break;
			case 131072: pressKey( 8 ); break;
			case 262144: pressKey( 9 ); break;
			case 524288: pressKey( 10 ); break;
			case 1048576:
				activeChars = ( activeChars == secondaryChars ? primaryChars : secondaryChars );
				break;
			case 8388608: deleteChar(); break;
		}
		updateVisibleText();
	}

	private void stepRight() {
		cursor++;
		updateCursorOffset();
	}

	private void stepLeft() {
		cursor--;
		updateCursorOffset();
	}

	private void expandSelection() {
		updateVisibleText();
		int old = visibleEnd;
		// Scrolls right one character at a time until one more trailing character fits than
		// before.
		for( ; visibleEnd < old + 1; ) {
			selectionStart++;
			updateVisibleText();
		}
	}

	private void shrinkSelection() {
		selectionStart--;
	}

	private void updateVisibleText() {
		// Starts from the full length and trims from the end until the slice from selectionStart
		// fits: with 8-pixel characters, maxWidth 30 and 5 characters, the widths run 40, 32, 24,
		// so visibleEnd is 3.
		int visibleEnd = text.length();
		visibleText = text.toString();
		int width = font.substringWidth( visibleText, selectionStart, visibleEnd - selectionStart );
		while( width > maxWidth ) {
			visibleEnd--;
			width = font.substringWidth( visibleText, selectionStart, visibleEnd - selectionStart );
		}
		
		visibleText = visibleText.substring( selectionStart, visibleEnd );
		this.visibleEnd = visibleEnd;

		updateCursorOffset();
	}

	private void updateCursorOffset() {
	    if( text.length() == 0 || cursor == selectionStart ) {
			cursorOffset = 0;
        } else {
            cursorOffset = font.substringWidth( text.toString(), selectionStart, cursor - selectionStart );
        }
	}

	private void pressKey( int index ) {
		try {
			if(keyState == 0) {
				repeatCount++;
			} else {
				repeatCount = 0;
			}
			// The repeat count wraps around the group: a group "abc2" pressed five times in a row
			// gives a, b, c, 2, a. An empty group string makes the modulo throw, and the catch
			// clears all text.
			char ch = activeChars[ index ].charAt( repeatCount % activeChars[ index ].length() );
			insertChar( ch );
		}
		catch( Exception ex ) {
			clear();
		}
	}

	public void insertChar( char ch ) {
		try {
			// In cycling mode the character just before the cursor is replaced and the cursor
			// stays put; otherwise the character goes in at the cursor and the cursor advances.
			if(keyState == 0) {
				text.deleteCharAt(cursor - 1);
				if(cursor <= text.length())
					text.insert(cursor - 1, ch);
				else
					text.append(ch);
			} else if(keyState == 1) {
				if( cursor < text.length() ) {
					text.insert(cursor, ch);
				} else
					text.append(ch);
				stepRight();
			}
			updateVisibleText();

			int len = font.stringWidth( text.toString() );
			// When the text overflows and the cursor has moved past the shown slice, the view
			// scrolls right to follow it.
			if( len > maxWidth && cursor > visibleEnd ) {
				expandSelection();
				updateVisibleText();
			}
		}
		catch( Exception ex ) {
			clear();
		}
	}

	public void deleteChar() {
		if( text.length() > 0 && cursor > 0 ) {
			text.deleteCharAt( cursor - 1 );
			stepLeft();

			// Only a scrolled view needs adjusting. With the cursor at the old end of the slice,
			// the view scrolls left for as long as the preceding character fits in the leftover
			// width; otherwise it scrolls back one character.
			if( selectionStart > 0) {
				if( cursor + 1 == visibleEnd ) {
					updateVisibleText();
					int width = maxWidth - font.stringWidth( text.toString().substring( selectionStart, cursor ) );
					char ch = text.charAt( selectionStart - 1 );
					while( width >= font.charWidth( ch ) ) {
						shrinkSelection();
						if( selectionStart <= 0 ) {
							break;
						}
						ch = text.charAt( selectionStart - 1 );
						width = maxWidth - font.stringWidth( text.toString().substring( selectionStart, cursor ) );
					}
					updateVisibleText();
				} else if( cursor + 1 == selectionStart ) {
					shrinkSelection();
				} else
					shrinkSelection();
			}
		}
		updateVisibleText();
	}

	public void arrowLeft() {
		if( cursor > 0 ) {
			stepLeft();
		}
		// Scrolls back one character when the cursor leaves the slice, or when it sits on the
		// slice's first character while text is hidden before it.
		if( cursor < selectionStart ) {
			shrinkSelection();
		} else if( selectionStart > 0 && cursor == selectionStart ) {
			shrinkSelection();
		}
	}

	public void arrowRight() {
		if( cursor < text.length() ) {
			stepRight();
		}

		if( cursor > visibleEnd ) {
			expandSelection();
        }
	}

	public void paint(RenderSink g, int x, int y) {
	    try {
			long timeMillis = System.currentTimeMillis();
			// The caret flips visibility once per blinkInterval; an interval of 0 keeps it hidden.
			if( timeMillis > cursorBlinkTime + blinkInterval && blinkInterval > 0 ) {
				cursorVisible = !cursorVisible;
				cursorBlinkTime = timeMillis;
			}
			g.setColor( color );
			g.setFont( font );
			if( cursorVisible && blinkInterval > 0 ) {
				// With font height 16, the caret starts at y+3 and is 11 pixels tall.
				g.fillRect( x + cursorOffset, y -1 + ( font.getHeight() >> 2 ), cursorThickness, -1 + font.getHeight() - ( font.getHeight() >> 2 ) );
			}
			if( visibleText != null ) {
				g.drawString( visibleText, x, y, 144 );
			}
		} catch( Exception ex ) {
		}
	}

	public void setBlinkInterval( int t ) {
		blinkInterval = t;
	}

	public void setMaxWidth( int width ) {
		this.maxWidth = width;
	}

	public String getText() {
		return text.toString();
	}

	public boolean isEmpty() {
		return text.length() == 0;
	}

	public void clear() {
		text = new StringBuffer();
		visibleText = "";
		cursor = 0;
		cursorOffset = 0;
		selectionStart = 0;
		// keyState 1 makes the next character an insertion rather than a replacement.
		keyState = 1;
		visibleEnd = 0;
	}

	public void setCursorBlink( boolean blink ) {
		if( blink ) {
			setBlinkInterval( 500 );
		} else {
			setBlinkInterval( 0 );
        }
    }

	public void appendText(String p_text, boolean p_flag) {
		text.append(p_text);
		// With the flag set, the cursor and view go to the start; otherwise the cursor moves to
		// the end and the view scrolls until the end of the text is shown.
		if(p_flag) {
			cursor = 0;
			selectionStart = 0;
		} else
			cursor = text.length();
		updateVisibleText();
		if(!p_flag) {
			for( ; visibleEnd < text.length(); ) {
				selectionStart++;
				updateVisibleText();
			}
		}		
	}

}
