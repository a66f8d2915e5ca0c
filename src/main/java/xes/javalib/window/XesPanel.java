/*
 * A JPanel that can use fixed insets, an optional stretched image and an optional titled frame
 * drawn in paint. The frame is either an etched rounded rectangle with its title over a cleared
 * gap, or a raised or sunken 3D rectangle. Every constructor ends in init, which stores only the
 * title and insets. The etched, image and raised fields are set by the constructors before init
 * runs. getInsets and paint both read the stored insets: nonzero insets replace Swing's own
 * insets, and the frame is drawn only when all four insets are nonzero.
 */
package xes.javalib.window;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 *  An extention of JPanel that provides for checkbox-radio like aggregation of components
 *  along with title of the group.
 */
public class XesPanel extends JPanel
{
	private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

	/** inset in pixels between a label and the component next to it **/
	public static final int ACT_LABEL_INSET = 3;

	/** inset in pixels from edges of panel to internal border rectangle **/
	public static final int ACT_PANEL_INSET = 23;

	private String   borderTitle = null;
	/**
	 * Set only by the two constructors that take the layout first and the title last; these draw
	 * the etched style.
	 */
	private boolean  etched  = false;
	/**
	 * Used only by the 3D-rectangle style, where false draws it sunken.
	 */
	private boolean  raised  = false;

	private Image 	 image	 = null;
	private int      top     = 0;
	private int      left    = 0;
	private int      bottom  = 0;
	private int      right   = 0;


	/**
	 * Minimal constructor.
	 * .
	 * @return  none.
	 */
	public XesPanel ()
	{
		init ( null, 0, 0, 0, 0 );
	}

	/**
	 * Minimal constructor.
	 * .
	 * @return  none.
	 */
	public XesPanel ( boolean isDoubleBuffered )
	{
		super ( isDoubleBuffered );
		init ( null, 0, 0, 0, 0 );
	}

	/**
	 * allows image, raised beveled panel constructoring.
	 * .
	 * @param image image to display in panel.
	 * @param raised render beveled raised if true, sunken if false.
	 * @param top top inset in pixels
	 * @param left left inset in pixels
	 * @param bottom bottom inset in pixels
	 * @param right right inset in pixels
	 * @return  none.
	 */	
	public XesPanel ( Image image, boolean raised, int top, int left, int bottom, int right )
	{
		super ( true );
		this.image = image;
		this.raised = raised;
		// The empty title allows the frame to be drawn. When all four insets are nonzero, this
		// panel gets a 3D rectangle around the image.
		init ( "", top, left, bottom, right );
	}
	
	
	/**
	 * allows insets constructoring.
	 * .
	 * @param top top inset in pixels
	 * @param left left inset in pixels
	 * @param bottom bottom inset in pixels
	 * @param right right inset in pixels
	 * @param layout layout manager.
	 * @return  none.
	 */
	public XesPanel ( int top, int left, int bottom, int right, LayoutManager layout )
	{
		super ( layout );
		init ( null, top, left, bottom, right );
	}

	
	/**
	 * allows single title and insets constructoring.
	 * .
	 * @param top top inset in pixels
	 * @param left left inset in pixels
	 * @param bottom bottom inset in pixels
	 * @param right right inset in pixels
	 * @param layout layout manager.
	 * @param borderTitle title for XesPanel
	 * @return  none.
	 */
	public XesPanel ( int top, int left, int bottom, int right, LayoutManager layout, String borderTitle )
	{
		super ( layout );
		this.etched = true;
		init ( borderTitle, top, left, bottom, right );
	}	


	/**
	 * allows layout constructoring.
	 * .
	 * @param layout layout manager.
	 * @return  none.
	 */
	public XesPanel ( LayoutManager layout )
	{
		super ( layout );
		init ( null, 0, 0, 0, 0 );
	}


	/**
	 * allows single title constructoring.
	 * .
	 * @param borderTitle title of the 3D rectangle
	 * @param layout layout manager.
	 * @return  none.
	 */
	public XesPanel ( String borderTitle, LayoutManager layout )
	{
		super ( layout );
		// Title-first constructors leave etched false, so they draw a sunken 3D rectangle. The
		// layout-first form below draws the etched style instead.
		init ( borderTitle, ACT_PANEL_INSET, ACT_PANEL_INSET, ACT_PANEL_INSET, ACT_PANEL_INSET );
	}

	/**
	 * allows single title with etched border constructoring.
	 * .
	 * @param layout layout manager.
	 * @param borderTitle title of etched rectangle
	 * @return  none.
	 */
	public XesPanel ( LayoutManager layout, String borderTitle )
	{
		super ( layout );
		this.etched = true;
		init ( borderTitle, ACT_PANEL_INSET, ACT_PANEL_INSET, ACT_PANEL_INSET, ACT_PANEL_INSET );
	}


	/**
	 * allows single title and insets constructoring.
	 * .
	 * @param borderTitle title for XesPanel
	 * @param top top inset in pixels
	 * @param left left inset in pixels
	 * @param bottom bottom inset in pixels
	 * @param right right inset in pixels
	 * @param layout layout manager
	 * @return  none.
	 */
	public XesPanel ( String borderTitle, int top, int left, int bottom, int right, LayoutManager layout )
	{
		super ( layout );
		init ( borderTitle, top, left, bottom, right );
	}

	/**
	 * ACT rendering. allows rectangle nesting (inner rectangles, etc...).
	 * .
	 * @param g graphics context.
	 * @return  none.
	 */
	public void paint ( Graphics g )
	{
		// The children are painted first, so the image and frame drawn below appear on top of
		// them.
		super.paint ( g );
		Dimension size = getSize();

		if ( this.image != null )
		{
			// The image is stretched into a box 9 px in from the top-left corner and 21 px smaller
			// in each dimension. A 200x100 panel draws it at (9, 9) with a size of 179x79.
			g.drawImage( this.image, 9, 9, size.width - 21, size.height - 21, this );
		}
		// If any inset is 0 or the title is null, the panel draws no frame or title.
		if ( top != 0 && left != 0 && bottom != 0 && right != 0
				&& borderTitle != null )
		{
			g.setFont ( new Font ( g.getFont().getName(), Font.BOLD, 12 ) );
			g.setColor ( Color.gray );
			FontMetrics fm = g.getFontMetrics();

			if ( this.etched )
			{
				// A gray outline at offset 8 and a white outline at offset 9 together give a
				// one-pixel groove.
				g.drawRoundRect ( 8, 8, size.width - 20, size.height - 20, 7, 7 );
				g.setColor( Color.white );
				g.drawRoundRect ( 9, 9, size.width - 20, size.height - 20, 7, 7 );

		     		if ( !borderTitle.equals ( "" ) )
                		{
					// A strip of background colour, 4 px wider than the title text, is filled over
					// the frame line so the title appears to interrupt it.
					g.setColor ( this.getBackground () );
					int w = fm.charsWidth ( borderTitle.toCharArray(), 0, borderTitle.length () );
                        		g.fillRect ( 12, 7, w + 4, 10 );

                        		g.setColor ( Color.darkGray );
                        		g.drawString ( borderTitle, 14, ( fm.getHeight() - 2 ) );
				}
			}
			else
			{

				g.draw3DRect ( 8, 8, size.width - 20, size.height - 20, raised );
				g.setColor ( Color.black );
				// In this style the title is drawn inside the rectangle, 4 px below the font
				// height.
				g.drawString ( borderTitle, 12,  ( fm.getHeight() + 4 ) );
			}
		}
	}

	/**
	 * return the correct insets of thie panel.
	 * .
	 * @return Insets object.
	 */
	public Insets getInsets()
	{

		// When all four insets are zero, Swing's own insets are used. Otherwise the stored values
		// apply; ACT_PANEL_INSET, for example, keeps children 23 px in from every edge, clear of
		// the frame drawn at 8 px.
		if ( top == 0 && left == 0 && bottom == 0 && right == 0 )
		{
			return super.getInsets();
		}
		else
		{
			return new Insets ( top, left, bottom, right );
		}
	}

	/**
	 * This method is used to change the imagery.
	 * .
	 * @param image a new image to display
	 * @return void
	 */
	public void updateImage ( Image image )
	{
		this.image = image;
		// Repainting makes the new image appear without waiting for another paint request.
		repaint();
	}
	
	/**
	 * Stores only the title and insets and does not change etched, raised or image, so the
	 * constructors set those fields before calling this.
	 */
	private void init ( String borderTitle, int top, int left, int bottom, int right )
	{
		this.borderTitle = borderTitle;
		this.top         = top;
		this.left        = left;
		this.bottom      = bottom;
		this.right       = right;
	}
}
