/*
 * Fixed catalogue of image file extensions, each with an ID, a bare name, a dotted form and group
 * bit flags. Static lookups filter the catalogue by group with a bitwise AND, then search the
 * result by name or ID. An instance displays localized text taken from its dotted form.
 */
package xes.javalib.util;

import javax.swing.JComboBox;

import xes.javalib.i18n.UtilI18N;

public class UtilImage {

       public static final int TIF_ID = 0;

    public static final int CAL_ID = 1;

    public static final int PDF_ID = 2;

    public static final int JFI_ID = 3;

    public static final int JFIF_ID = 4;

    public static final int JPE_ID = 5;

    public static final int JPEG_ID = 6;

    public static final int JPG_ID = 7;


    /** Group flags; an extension may belong to several groups. */
    public static final int RETRIEVED_GROUP = 1;

    public static final int SCANNED_GROUP = 2;

    public static final int JPEG_GROUP = 4;


    /**
     * Catalogue order, not ID order, sets the order of lookups and lists; JPEG is in all three
     * groups, while JPG, JPE, JFIF and JFI are not in SCANNED_GROUP.
     */
    private static UtilImage[] imageExtensions = {
              new UtilImage (  TIF_ID, "TIF", ".TIF", RETRIEVED_GROUP|SCANNED_GROUP )
            , new UtilImage (  CAL_ID, "CAL",  ".CAL", RETRIEVED_GROUP|SCANNED_GROUP )
            , new UtilImage (  PDF_ID, "PDF",  ".PDF", RETRIEVED_GROUP|SCANNED_GROUP )
            , new UtilImage (  JPG_ID, "JPG",  ".JPG", RETRIEVED_GROUP|JPEG_GROUP )
            , new UtilImage ( JPEG_ID, "JPEG", ".JPEG", RETRIEVED_GROUP|SCANNED_GROUP|JPEG_GROUP )
            , new UtilImage (  JPE_ID, "JPE",  ".JPE", RETRIEVED_GROUP|JPEG_GROUP )
            , new UtilImage ( JFIF_ID, "JFIF", ".JFIF", RETRIEVED_GROUP|JPEG_GROUP )
            , new UtilImage (  JFI_ID, "JFI",  ".JFI", RETRIEVED_GROUP|JPEG_GROUP )
    };


   /**
    * Convenience method to fill a JComboBox with image extension choices
    */
   public static JComboBox fillComboBox (int groupID) {
      JComboBox cbo = new JComboBox( getCellList(groupID) );
      return cbo;
    }


    /**
     * Matching is case-sensitive against the bare name, so "JPG" matches but "jpg" and ".JPG" do
     * not.
     */
    public static UtilImage find (String extension, int groupID) {
      if (extension == null)
        return null;

      UtilImage[] ui = getCellList( groupID );

      for ( int j = 0; j < ui.length; j++ ) {
       if ( extension.equals( ui[j].getExtension() ) ) {
         return ui[j];
       }
      }
      return null;
    }


    /**
     * Returns null when the ID is not in the chosen groups, for example find(TIF_ID, JPEG_GROUP).
     */
    public static UtilImage find (int extensionID, int groupID) {

      UtilImage[] ui = getCellList( groupID );

      for ( int j = 0; j < ui.length; j++ ) {
       if ( ui[j].getExtensionID() == extensionID ) {
         return ui[j];
       }
      }
      return null;
    }


   /** Returns the extensions belonging to any of the given group flags. */
   public static UtilImage[] getCellList (int groupID) {

      // temp is sized for the whole catalogue; ui then receives exactly count entries.
      UtilImage[] temp = new UtilImage [ imageExtensions.length ];
      UtilImage[] ui = null;
      int count = 0;

     for ( int j = 0; j < imageExtensions.length; j++ ) {
       // Any shared bit selects an entry: SCANNED_GROUP gives TIF, CAL, PDF and JPEG, while
       // RETRIEVED_GROUP|SCANNED_GROUP gives all eight.
       if ( ( imageExtensions[j].getGroupID() & groupID ) != 0 ) {
       temp[ count ] = imageExtensions[j];
       count ++;
       }
       // Since the catalogue is not empty, ui is always set; a groupID of 0 matches nothing and
       // gives an empty array.
       ui = new UtilImage[ count ];
       System.arraycopy( temp, 0, ui, 0, count );
     }
     return ui;
   }


   /**
    * Returns null rather than an empty array when no extension is in the given groups.
    */
   public static String[] getExtensionList (int groupID) {
     String[] extList = null;
     UtilImage[] ui = getCellList( groupID );
     if ( ui != null && ui.length > 0 ) {
       extList = new String[ ui.length ];
       for ( int j = 0; j < ui.length; j++ ) {
         extList[ j ] = new String( ui[j].getExtension() );
       }
     }
     return extList;
   }


   /**
    * Cache for toString, filled on the first call.
    */
   private String menu = null;
   private int extensionID;
   private int groupID;
   private String extension;
     private String dotExtension;


   public UtilImage (int extensionID, int groupID) {
     // Copies a catalogue entry; find returns null for an ID outside the groups, and the next line
     // then throws a NullPointerException.
     UtilImage ui = find( extensionID, groupID );
     initialize ( ui.extensionID, ui.extension, ui.dotExtension, ui.groupID );
   }


  private UtilImage (int extensionID, String extension, String dotExtension, int groupID ) {
    initialize( extensionID, extension, dotExtension, groupID);
   }


   private void initialize(int extensionID, String extension, String dotExtension, int groupID ) {
     this.extensionID  = extensionID;
     this.extension    = extension;
     this.dotExtension = dotExtension;
     this.groupID      = groupID;
   }


  public int getExtensionID() {
    return extensionID;
  }


  public String getExtension() {
    return extension;
  }


   public int getGroupID() {
    return groupID;
  }


   /**
    * Returns the localized menu text, cached after the first call.
    */
    public final String toString() {
    // Localizes the dotted form, for example ".TIF", or the bare name if the dotted form is null;
    // an entry with no name shows its ID as a number instead.
    if ( menu == null && extension != null ) {
      menu = UtilI18N.getText( dotExtension == null ? extension : dotExtension );
    }
    else if ( menu == null && extension == null ) {
      menu = "" + extensionID;
    }
    return menu;
  }

  /**
   * Compares by menu text.
   */
  public boolean equals( Object other ) {
    if ( this == other ) return true;
    // Two entries are equal when their menu texts match, and so is any object whose toString gives
    // the same text.
    return ( ( other != null ) ? toString().equals( other.toString() ) : false );
  }

}
