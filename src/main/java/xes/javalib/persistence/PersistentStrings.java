/*
 * Holds the literal strings used as section names and key names in tagged keyword files, grouped
 * by the feature they serve. Constants ending in _SECTION name sections, which are selected or
 * built through PersistentData.sectionIteration; KnownUsers uses the known-users one. The other
 * constants name keys read or written inside a section. Most values repeat the constant name, but
 * some do not, and several constants share a value. The values are the text written to disk, so
 * changing one leaves entries saved under the old text unfound.
 */
package xes.javalib.persistence;

/**
* Contains useful macro strings for use in storing upon shut down, and 
* loading upon launch.
*/
public class PersistentStrings
{
    // PERSISTENT DATA for Known Users Table
    public static final String KNOWN_USERS_SECTION = "KNOWN_USERS_SECTION";
    
    // PERSISTENT DATA for Devices
    public static final String DEVICE_MGR_SECTION = "DEVICE_MGR_SECTION";
    public static final String BROWSER_USED = "BROWSER_USED";
    public static final String DEVICE_COUNT = "DEVICE_COUNT";
    public static final String VIEW = "VIEW";
    public static final String RETRY_LIMIT = "RETRY_LIMIT";
    public static final String RETRY_INTERVAL = "RETRY_INTERVAL";
    /**
     * The trailing underscore suits this value as a base for PersistentData.sectionIteration.
     * Iteration 0 gives DEVICE_ followed by the padded digits of 0, while -1 gives just DEVICE_.
     */
    public static final String DEVICE_N_SECTION = "DEVICE_";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEFAULT_PRINTER = "DEFAULT_PRINTER";
    public static final String DEFAULT_SCANNER = "DEFAULT_SCANNER";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";
    
    // PERSISTENT DATA for Device Private Data
    public static final String PRINTER_ID_SECTION = "PRINTER_ID";
    public static final String MODEL_NAME = "MODEL_NAME";
    public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
    
    // PERSISTENT DATA for XES subclasses of PrinterIDC DeviceInfo
    public static final String PARALLEL_PARAMETERS_SECTION="PARALLEL_PARAMETERS";
    /**
     * Has the same value as SERIAL_PARAMETERS_PORTNAME, so wherever either one is looked up the
     * two keys are interchangeable.
     */
    public static final String PARALLEL_PARAMETERS_PORTNAME = "PORT_NAME";
    public static final String PARALLEL_PARAMETERS_MODE = "MODE";
    
    public static final String SERIAL_PARAMETERS_SECTION= "SERIAL_PARAMETERS";
    /**
     * Same string as PARALLEL_PARAMETERS_PORTNAME.
     */
    public static final String SERIAL_PARAMETERS_PORTNAME= "PORT_NAME";
    public static final String SERIAL_PARAMETERS_BAUDRATE= "BAUD_RATE";
    public static final String SERIAL_PARAMETERS_FLOWIN 	= "FLOW_CONTROL_IN";
    public static final String SERIAL_PARAMETERS_FLOWOUT= "FLOW_CONTROL_OUT";
    public static final String SERIAL_PARAMETERS_DATABITS= "DATABITS";
    public static final String SERIAL_PARAMETERS_STOPBITS= "STOPBITS";
    public static final String SERIAL_PARAMETERS_PARITY	= "PARITY";
    
    public static final String SOCKET_PARAMETERS_SECTION="SOCKET_PARAMETERS";
    public static final String SOCKET_PARAMETERS_HOST			= "HOST";
    /**
     * The value NAME is shared with FILE_PARAMETERS_NAME and JOB_SETUP_NAME, so the three keys
     * cannot be told apart by their text alone.
     */
    public static final String SOCKET_PARAMETERS_NAME			= "NAME";
    public static final String SOCKET_PARAMETERS_PORT		= "PORT";
    public static final String SOCKET_PARAMETERS_BI_DI			= "BI_DI";
    
    public static final String FILE_PARAMETERS_SECTION="FILE_PARAMETERS";
    public static final String FILE_PARAMETERS_NAME				= "NAME";
    public static final String FILE_PARAMETERS_PATH				= "PATH";
    
    // PERSISTENT DATA for Scanned Images
    public static final String SCANNED_IMAGES_SECTION = "SCANNED_IMAGES_SECTION";
    public static String SCANNED_IMAGE = "SCANNED_IMAGE";
    public static String SCANNED_IMAGES_COUNT = "SCANNED_IMAGES_COUNT";
    
    // PERSISTENT DATA for Scanner Properties
    public static final String SCANNER_PROPERTIES_SECTION = "SCANNER_PROPERTIES";
    /**
     * The key text is IP_ADDRESS, without the constant's SCANNER_PROPERTIES prefix.
     */
    public static final String SCANNER_PROPERTIES_IPADDRESS = "IP_ADDRESS";
    
    // PERSISTENT DATA for Capture
    public static final String CAPTURE_SECTION="CAPTURE";
    /**
     * ACCOUNT and SUBACCOUNT are also the values of JOB_SETUP_ACCOUNT and JOB_SETUP_SUBACCOUNT.
     */
    public static final String CAPTURE_ACCOUNT="ACCOUNT";
    public static final String CAPTURE_SUBACCOUNT="SUBACCOUNT";
    public static final String CAPTURE_SCAN_DIRECTORY="SCAN_DIRECTORY";
    public static final String CAPTURE_BASEDIR="BASEDIR";
    public static final String CAPTURE_FILEINDEX="FILEINDEX";
    public static final String CAPTURE_POLLING_INTERVAL="POLLING_INTERVAL";
    public static final String CAPTURE_EDITOR="EDITOR";
    public static final String CAPTURE_EDITOR_PARAMETERS="EDITOR_PARAMETERS";
    public static final String CAPTURE_PREVIEW="PREVIEW";
    public static final String CAPTURE_KEEP="KEEP";
    /**
     * The stored key is INCLUDE_DATE, not the constant name, so files and searches show that text.
     */
    public static final String CAPTURE_DATE="INCLUDE_DATE";
    /**
     * The stored key JPEG_RETRIEVED_EXT spells out the parts that the constant name abbreviates.
     */
    public static final String CAPTURE_JPEG_RETR_EXT="JPEG_RETRIEVED_EXT";
    
    // PERSISTENT DATA for Calcomp Device Type
    public static final String CALCOMP_SECTION= "CALCOMP";
    public static final String CC_NUM_SYNC = "NUMSYNC";
    public static final String CC_TERM_EOP = "TERMEOP";
    public static final String CC_TERM_SA = "TERMSA";
    public static final String CC_SYNC = "SYNC";
    public static final String CC_EOM = "EOM";
    public static final String CC_STEP_SIZE = "STEPSIZE";
    /**
     * The key text is exactly CHEKSUM. Code must use this constant rather than retype the name, or
     * lookups will miss.
     */
    public static final String CC_CHECK_SUM = "CHEKSUM";
    public static final String CC_TERM_FORCEP = "TERMFORCEPLOT";
    public static final String CC_TERM_MANUAL = "TERMMANUAL";
    public static final String CC_TERM_NEWP = "TERMNEWPLOT";
    public static final String CC_TERM_PAUSE = "TERMPAUSE";
    public static final String CC_TERM_STARTP = "TERMSTARTPLOT";
    public static final String CC_TERM_TOF = "TERMTOF";
    /**
     * Declared inside the Calcomp group but is a separate section name. The HP_ keys that follow
     * carry no HPGL prefix in their values.
     */
    public static final String HPGL_SECTION= "HPGL";
    public static final String HP_TERM_AF = "TERMAF";
    public static final String HP_TERM_AH = "TERMAH";
    public static final String HP_TERM_FR = "TERMFR";
    public static final String HP_TERM_NR = "TERMNR";
    public static final String HP_TERM_PG = "TERMPG";
    public static final String HP_TERM_RP = "TERMRP";
    public static final String HP_TERM_SP = "TERMSP";
    public static final String HP_TERM_PLTOFF = "TERMPLOTOFF";
    public static final String HP_TERM_DETECT = "TERMDETECTSIZE";
    
    // PERSISTENT DATA for Job Composition
    public static final String JOBCOMP_SECTION= "JOBCOMP";
    /**
     * The value carries the PAGECOMP prefix used by the page composition keys, though it belongs
     * to the job composition group. It matches none of them.
     */
    public static final String JOBCOMP_OVERLAY= "PAGECOMPENABLE";
    public static final String JOBCOMP_MEDIASIZE= "PAGECOMPPAPER";
    public static final String JOBCOMP_MEDIATYPE = "PAGECOMPMEDIATYPE";
    public static final String JOBCOMP_MEDIASOURCE = "PAGECOMPMEDIASOURCE";
    public static final String JOBCOMP_FILECOUNT= "FILECOUNT";
    public static final String JOBCOMP_NESTING= "PLOTNESTING";
    
    // PERSISTENT DATA for Job Finishing
    public static final String JOB_FINISHING_SECTION= "JOBFINISHING";
    public static final String JOB_FINISHING_COLLATE= "COLLATION";
    public static final String JOB_FINISHING_PRINT_REVERSE = "REVERSE";
    public static final String JOB_FINISHING_BANNER= "BANNER";
    public static final String JOB_FINISHING_FOLDTYPE= "FOLDER";
    public static final String JOB_FINISHING_FOLDMETHOD= "FOLDING";
    public static final String JOB_FINISHING_FOLDPATH= "FOLDINGPATH";
    public static final String JOB_FINISHING_SORTBIN= "FOLDINGSORTBIN";
    /**
     * Same value as SETUP_TITLEBLK, so both constants address one key text.
     */
    public static final String JOB_FINISHING_TITLEBLK= "FOLDINGTITLEBLK";
    public static final String JOB_FINISHING_CROSSFOLD= "FOLDINGCROSS";
    public static final String JOB_FINISHING_MARGIN= "FOLDINGMARGIN";
    public static final String JOB_FINISHING_PUNCH= "FOLDINGPUNCH";
    public static final String JOB_FINISHING_TAB= "FOLDINGTAB";
    public static final String JOB_FINISHING_MISMATCH = "MEDIAMISMATCH";
    
    // PERSISTENT DATA for Job Setup
    public static final String JOB_SETUP_SECTION="JOBSETUP";
    public static final String JOB_SETUP_NAME="NAME";
    public static final String JOB_SETUP_AUTO_NAME = "AUTO_NAME";
    /**
     * Same values as CAPTURE_ACCOUNT and, on the next line, CAPTURE_SUBACCOUNT.
     */
    public static final String JOB_SETUP_ACCOUNT="ACCOUNT";
    public static final String JOB_SETUP_SUBACCOUNT="SUBACCOUNT";
    public static final String JOB_SETUP_COPIES="COPIES";
    public static final String JOB_SETUP_PRIORITY="PRIORITY";
    
    // PERSISTENT DATA for Page Composition
    public static final String PAGECOMP_SECTION="PAGECOMP";
    public static final String PAGECOMP_SIZE= "PAGECOMPSIZE";
    public static final String PAGECOMP_SCALE= "PAGECOMPSCALE";
    public static final String PAGECOMP_UNITS= "PAGECOMPUNITS";
    public static final String PAGECOMP_ROTATE= "PAGECOMPROTATE";
    public static final String PAGECOMP_POSX= "PAGECOMPPOSX";
    public static final String PAGECOMP_POSY= "PAGECOMPPOSY";
    
    // DOMAIN STRINGS
    public static final String SETUP_SECTION="SETUP";
    public static final String SETUP_DESCRIPTION="DESCRIPTION";
    /**
     * The stored key is PDL, which differs from the constant name.
     */
    public static final String SETUP_FORMAT="PDL";
    public static final String SETUP_MEDIASIZE = "MEDIASIZE";
    public static final String SETUP_MEDIATYPE = "MEDIATYPE";
    public static final String SETUP_MEDIASOURCE = "MEDIASOURCE";
    public static final String SETUP_SCALING_PERCENT = "SCALINGPERCENT";
    public static final String SETUP_SCALING_TYPE = "SCALINGTYPE";
    public static final String SETUP_AUTO_ROTATE = "AUTOROTATE";
    public static final String SETUP_ROTATION = "ROTATION";
    public static final String SETUP_JUSTDISTX= "JUSTDISTX";
    public static final String SETUP_JUSTDISTY= "JUSTDISTY";
    public static final String SETUP_JUSTTYPEX= "JUSTTYPEX";
    public static final String SETUP_JUSTTYPEY= "JUSTTYPEY";
    public static final String SETUP_JUSTUNITS= "JUSTUNITS";
    public static final String SETUP_MIRRORX= "MIRRORX";
    public static final String SETUP_MIRRORY= "MIRRORY";
    /**
     * Repeats the job finishing key FOLDINGTITLEBLK.
     */
    public static final String SETUP_TITLEBLK= "FOLDINGTITLEBLK";
    public static final String SETUP_USEDEFAULT= "USEDEFAULT";
    
    // PERSISTENT DATA for labelling
    public static final String LABEL_SECTION="LABEL";
    public static final String LABEL_USED="LABELUSED";
    public static final String LABEL_STRING="LABELSTRING";
    public static final String LABEL_FONT="LABELFONT";
    public static final String LABEL_SIZE="LABELSIZE";
    public static final String LABEL_ROTATE="LABELROTATE";
    public static final String LABEL_SHADING="LABELSHADING";
    public static final String LABEL_LOCX="LABELLOCX";
    public static final String LABEL_ABSX="LABELABSX";
    public static final String LABEL_LOCY="LABELLOCY";
    public static final String LABEL_ABSY="LABELABSY";
    public static final String LABEL_UNITS="LABELUNITS";
    
    // PERSISTENT DATA for stamping
    public static final String STAMP_SECTION="STAMP";
    public static final String STAMP_USED="STAMPUSED";
    /**
     * The stamping values use a RASTER prefix, except STAMP_USED and STAMP_UNITS, which use STAMP.
     */
    public static final String STAMP_NAME="RASTERID";
    public static final String STAMP_SCALE= "RASTERSCALEMODE";
    public static final String STAMP_SCALE_PERCENT= "RASTERSCALING";
    public static final String STAMP_ROTATE= "RASTERROTATE";
    public static final String STAMP_LOCX= "RASTERLOCX";
    public static final String STAMP_ABSX= "RASTERABSX";
    public static final String STAMP_LOCY= "RASTERLOCY";
    public static final String STAMP_ABSY= "RASTERABSY";
    public static final String STAMP_UNITS="STAMPUNITS";
    
    // PERSISTENT DATA for Accounting
    public static final String ACCOUNTING_SECTION = "ACCOUNTING";
    /**
     * Stored as ACCTGBASEDIR, so it stays distinct from CAPTURE_BASEDIR, whose value is plain
     * BASEDIR.
     */
    public static final String ACCOUNTING_BASEDIR = "ACCTGBASEDIR";
    /**
     * Neither these accounting constants nor their values carry a group prefix.
     */
    public static final String REPORT_UNITS = "REPORT_UNITS";
    public static final String FILE_DELIMITER = "FILE_DELIMITER";
    public static final String QUOTE_STYLE = "QUOTE_STYLE";
    
    // PERSISTENT DATA for generic section info
    public static final String GENERIC_SECTION = "GENERIC_SECTION";
}
