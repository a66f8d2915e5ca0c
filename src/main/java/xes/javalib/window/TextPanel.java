/*
 * Builds a titled panel with up to three rows, each a label in a left column beside a text field
 * in a right column. A field can be paired with an empty BorderLayout panel that callers can fetch
 * and fill, for example with a minimize button. Both constructors pass their arguments to init,
 * which takes the rows as a chain: label2 counts only when label1 is set, and label3 only when
 * label2 is also set. The resulting numFields sets the row count of both column grids, which keeps
 * each label level with its field.
 */
package xes.javalib.window;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

/**
 * TextPanel contains up to three text fields,left justified, contained in an XesPanel
 * object.  It can be configured using a string to label any field.  Optionally, the
 * text fields can contain a minimize button or not.
 */
public class TextPanel extends XesPanel
{
	private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";

	private XesTextField  tf0 = null,
			      tf1 = null,
			      tf2 = null;

	private XesPanel      panel1 = null,
			      panel2 = null,
			      panel2a = null, 
			      panel2b = null, 
			      panel2c = null,
			      minP1 = null,
			      minP2 = null,
			      minP3 = null;
	
	/**
	 * Ends up between 0 and 3 once init has run.
	 */
	private int 	numFields = 0;

	/**
	 * Constructor for 2 label fields, each with a minimize button panel.
	 * .
	 * @param label1 first field label
	 * @param label2 second field label.
	 * @return  none.
	 */
	public TextPanel ( String title, String label1, String label2, double scale )
	{
		// Only the top and bottom insets are scaled, truncated to int. Scale 0.5 gives (int) 11.5
		// = 11 px at top and bottom and 23 px at left and right. A scale below 1/23 gives 0, which
		// stops XesPanel from drawing the titled border.
		super ( (int)( XesPanel.ACT_PANEL_INSET * scale ), XesPanel.ACT_PANEL_INSET,
			(int)( XesPanel.ACT_PANEL_INSET * scale ), XesPanel.ACT_PANEL_INSET,
			new BorderLayout(), title );

		// do the work
		init ( label1, label2, null, true, true, true );
	}

	/**
	 * Constructor for some or all of 3 label and minimize button pairs .
	 * .
	 * @param label1 first field label
	 * @param label2 second field label.
	 * @param label3 third field label.
	 * @param minButton1 TRUE means use a minimize button next to this field's label.
	 * @param minButton2 TRUE means use a minimize button next to this field's label.
	 * @param minButton3 TRUE means use a minimize button next to this field's label.
	 * @return  none.
	 */
	public TextPanel ( String title, String label1, String label2, String label3,
		boolean minButton1, boolean minButton2, boolean minButton3, double scale )
	{
		super ( (int)( XesPanel.ACT_PANEL_INSET * scale ), XesPanel.ACT_PANEL_INSET,
			(int)( XesPanel.ACT_PANEL_INSET * scale ), XesPanel.ACT_PANEL_INSET,
			new BorderLayout(), title );

		// do the work
		init ( label1, label2, label3, minButton1, minButton2, minButton3 );
	}

	/**
	 * access minimize button 1 XesPanel.
	 * .
	 * @return  XesPanel.
	 */
	public XesPanel getPanel1(){
		// Returns null when there is no first field or it was built without a side panel; the same
		// holds for the other panel getters.
		return minP1;
	}

	/**
	 * access minimize button 2 XesPanel.
	 * .
	 * @return  XesPanel.
	 */
	public XesPanel getPanel2(){
		return minP2;
	}

	/**
	 * access minimize button 3 XesPanel.
	 * .
	 * @return  XesPanel.
	 */
	public XesPanel getPanel3(){
		return minP3;
	}

	/**
	 * access text field 1 XesTextField.
	 * .
	 * @return  XesTextField.
	 */
	public XesTextField getField1(){
		// Returns null unless label1 was given; fields 2 and 3 likewise need their whole chain of
		// labels.
		return tf0;
	}

	/**
	 * access text field 2 XesTextField.
	 * .
	 * @return  XesTextField.
	 */
	public XesTextField getField2(){
		return tf1;
	}
	/**
	 * access text field 3 XesTextField.
	 * .
	 * @return  XesTextField.
	 */
	public XesTextField getField3(){
		return tf2;
	}

	/**
	 * access the number of fields in this object.
	 * .
	 * @return  number of fields.
	 */
	public int getNumFields()
	{
		return numFields;
	}

	/* private methods */
	private void init ( String label1, String label2, String label3,
			    boolean minButton1, boolean minButton2, boolean minButton3 )
	{
		//-- Create the proper UI elements based on the number of fields specified:
		//-- Create:

		//--label|-----|
		//--label|-----|
		//--label|-----|
		//left   right

		if ( label1 != null ) {
			// All later fields are nested in this check, so a null label1 leaves the panel with no
			// rows even if label2 and label3 are set.
			numFields += 1;
			tf0  = new XesTextField ();

			if ( ( minButton1 ) ) {
				// A 1x2 grid splits the row equally, so the text field and the side panel each get
				// half the width.
				panel2a = new XesPanel ( new GridLayout ( 1, 2 ) );
				panel2a.add ( tf0 );
				panel2a.add ( minP1 = new XesPanel ( new BorderLayout () ) );
			}
			else {
				panel2a = new XesPanel ( new GridLayout ( 1, 1 ) );
				panel2a.add ( tf0 );
			}

			if ( label2 != null ) {
				numFields += 1;
				tf1  = new XesTextField ();

				if ( ( minButton2 ) ) {
					panel2b = new XesPanel ( new GridLayout ( 1, 2 ) );
					panel2b.add ( tf1 );
					panel2b.add ( minP2 = new XesPanel ( new BorderLayout () ) );
				}
				else {
					panel2b = new XesPanel ( new GridLayout ( 1, 1 ) );
					panel2b.add ( tf1 );
				}

				if ( label3 != null ) {
					numFields += 1;
					tf2  = new XesTextField ();


					if ( ( minButton3 ) ) {
						panel2c = new XesPanel ( new GridLayout ( 1, 2 ) );
						panel2c.add ( tf2 );

						panel2c.add ( minP3 = new XesPanel ( new BorderLayout () ) );
					}
					else {
						panel2c = new XesPanel ( new GridLayout ( 1, 1 ) );
						panel2c.add ( tf2 );
					}
				}
			}
		}


		// The labels column has a right inset of ACT_LABEL_INSET (3 px) that separates the labels
		// from the fields.
		panel1= new XesPanel(0, 0, 0, XesPanel.ACT_LABEL_INSET, new GridLayout( numFields, 1 ) );
		panel2= new XesPanel ( new GridLayout( numFields, 1 ) );
		// Each index adds one label and its matching field panel, so the two grids stay in row
		// order.
		for ( int i = 0; i < numFields; i++)
		{
			if ( i == 0 )
			{
				panel1.add ( new JLabel( label1 ) );

				panel2.add ( panel2a );

			}
			if ( i == 1 )
			{
				panel1.add ( new JLabel( label2 ) );

				panel2.add ( panel2b );
			}
			if ( i == 2 )
			{
				panel1.add ( new JLabel( label3 ) );

				panel2.add ( panel2c );
			}
		}

		// BorderLayout gives the West label column its preferred width and gives the field column
		// all the remaining space.
		this.add ( "West", panel1 );
		this.add ( "Center", panel2 );

	}
}
