/*
 * Holds a tree of ScreenItems in insertion order and passes layout, handler, paint and refresh
 * calls down to its children, skipping invisible ones for handler, paint and refresh. Every child
 * is placed at this container's far corner, and any change of size or position lays the children
 * out again, which recurses through nested containers. getDescendants flattens the tree depth
 * first, and getContentWidth measures the horizontal span of the sprites in it.
 */
package unnamed;

import java.util.Vector;

public class Container implements ScreenItem {
	protected Vector children;
	protected int width, height, depth;
	protected int x, y, z;
	protected int marginX, marginY, marginZ;
	protected ScreenItem parent;
	private boolean visible = true;
	
	public Container() {
		children = new Vector( 3 );
	}
	
	/**
	 * Registers this container with the child through addChild, then places the child at the far
	 * corner; on a Container child, addChild stores this container as its parent.
	 */
	public void add( ScreenItem c ) {
		children.addElement(c);
		c.addChild(this);
		c.setBounds( getRight(), getBottom(), getFar() );
	}

	public void removeChild(ScreenItem c) {
		children.removeElement(c);
	}

	public void removeAll() {
		children.removeAllElements();
	}
	
	public ScreenItem getChild(int i) { return (ScreenItem)children.elementAt(i); }

	public int getChildCount() {
		return children.size();
	}
	
	/**
	 * Returns the live vector, so callers that change it change this container's children.
	 */
	public Vector getChildren() { return children; }
	
	public final int getHeight() { return height; }
	/**
	 * Each edge is position plus extent plus margin; for example x 10, width 40 and marginX 5 put
	 * children at x 55.
	 */
	public final int getRight() { return x + width + marginX; }
    public final int getBottom() { return y + height + marginY; }
    public final int getFar() { return z + depth + marginZ; }
    
    public final void setSize( int w, int h ) {
		this.width = w;
		this.height = h;
		layoutChildren();
	}
	
	public final void setBounds( int x, int y, int z ) {
		this.x = x;
		this.y = y;
		this.z = z;
		layoutChildren();
	}
	
	public void setPosition( int x, int y ) {
		this.x = x;
		this.y = y;
		layoutChildren();
	}

	public final int getY() { return y; }

	public final ScreenItem getParent() {
		return parent;
	}
	
	public final void addChild( ScreenItem n ) {
		this.parent = n;
	}

	public boolean isVisible() {
		return visible;
	}

	public final void setHandler(ViewBounds handler) {
		for(int i = 0; i < children.size(); i++) {
			ScreenItem child = (ScreenItem)children.elementAt(i);
			if(child.isVisible())
				child.setHandler(handler);
		}
	}
	
	/**
	 * Every child gets the same corner, so all children start at one point; a Container child lays
	 * out its own children again through setBounds.
	 */
	public final void layoutChildren() {
	    for( int i = 0; i < children.size(); i++ ) {
			((ScreenItem)children.elementAt(i)).setBounds( getRight(), getBottom(), getFar() );
		}
	}
	
	public int getContentWidth() {
		int x1 = Integer.MAX_VALUE, x2 = Integer.MIN_VALUE;
		Vector children = getDescendants();
		int count = children.size();
		for( int i = 0; i < count; i++ ) {
			ScreenItem child = (ScreenItem)children.elementAt(i);
			if( child instanceof BaseSprite ) {
				BaseSprite s = (BaseSprite)child;
				// World X is shifted down by 8 bits to pixels before the hotspot is subtracted:
				// world X 2560 and hotspot 3 give a left edge of 7, and width 20 gives a right
				// edge of 27.
				int l = (s.getWorldX() >> 8) - s.getHotspotX();
				int w = s.getWidth();
				if( l < x1 )
					x1 = l;
				if( l + w > x2 )
					x2 = l + w;
			}
		}
		// With no sprites, x2 stays below x1 and the width is 0.
		return x2 > x1 ? x2 - x1 : 0;
	}
	
	public void paint(RenderSink g) {
	    for( int i = 0; i < children.size(); i++ ) {
			if(( (ScreenItem)children.elementAt(i)).isVisible() ) {
		        ((ScreenItem)children.elementAt(i)).paint(g);
			}
		}
	}

	public Vector getDescendants() {
		Vector result = new Vector();
		collectDescendants( this, result );
		return result;
	}

	private static void collectDescendants( Container n, Vector result ) {
		for( int i = 0; i < n.getChildCount(); i++ ) {
			ScreenItem node = n.getChild( i );
			result.addElement( node );
			if( node instanceof Container ) {
				collectDescendants( (Container)node, result );
			}
		}
	}

	public void refresh() {
	    for( int i = 0; i < children.size(); i++ ) {
			if(( (ScreenItem)children.elementAt(i)).isVisible() ) {
		        ((ScreenItem)children.elementAt(i)).refresh();
			}
		}		
	}
}
