/*
 * Installer custom-code action that finds which earlier installation is present and records that
 * in installer variables. install() first resolves the install directory. validateVersion() then
 * probes for act.properties under each known version subdirectory through validatePropPath(). It
 * sets the update-mode variables and returns a path only when an ACT properties file exists.
 * install() then loads that file and copies its app.shortcut value into $USER_SHORTCUTS$.
 */
package xes.javalib.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertyReader extends CustomCodeAction
{
    private static final String SOURCE_CODE_VERSION =
            "$Revision: 1.6 $";
    private static final String propName = "act.properties";
    private static final String sep = File.separator;
    /**
     * Candidate subdirectory names, tried in order; the first one holding the properties file
     * wins.
     */
    String[] actVers = {"ACT7.5"};
    String[] amtVers = {"AMT7.5"};


    /**
     * Provides the message to be used as the install's
     * status message.  Always empty.
     */
    public String getInstallStatusMessage()
    {
        return "";
    }


    /**
     * Provides the message to be used as the uninstall's
     * status message.  Always empty.
     */
    public String getUninstallStatusMessage()
    {
        return "";
    }


    /**
     * No custom behavior on uninstall.
     */
    public void uninstall( UninstallerProxy installProxy )
    {

    }


    /**
     * Set installation variables based on install version.
     *
     * @param installProxy
     */
    public void install( InstallerProxy installProxy )
    {
	String properties = null;
        String installDir = null;

        String uninstallExists = installProxy.substitute( "$ACCXES_UNINSTALL_EXISTS$" );
        // Only the exact string "true" makes the install directory come from the previous
        // uninstaller's location.
        if ( uninstallExists.equals( "true" ) )
        {
            String uninstallHome = installProxy.substitute( "$ACCXES_UNINSTALL_HOME$" );
            StringBuffer sb = new StringBuffer( uninstallHome );
            // Drops the first character and the last 38 characters of the uninstaller home. The
            // value must be at least 39 characters long, or substring throws before the try block
            // is reached.
            installDir = sb.substring( 1, sb.length() - 38 );
        }
        else
        {
            installDir = installProxy.substitute( "$USER_INSTALL_DIR$" );
        }

        // Non-null only when an ACT properties file was found; the call also sets the update-mode
        // variables as a side effect.
        properties = validateVersion( installDir, installProxy );

        try
        {
            if ( properties != null )
            {
                // System properties act as defaults, so if the file lacks app.shortcut, a system
                // property of that name is used instead.
                Properties props = new Properties( System.getProperties() );
                BufferedInputStream in = new BufferedInputStream( new FileInputStream( properties ) );
                try
                {
                    props.load( in );
                }
                finally
                {
                    in.close();
                }
                String shortcuts = props.getProperty( "app.shortcut" );
                if ( shortcuts != null )
                {
                    installProxy.setVariable( "$USER_SHORTCUTS$", shortcuts );
                    installProxy.setVariable( "$ACCXES_UNINSTALL_EXISTS$", "true" );
                }
            }
        }
        catch ( Exception e )
        {
            // A missing or unreadable file is reported through this variable rather than aborting
            // the action; variables already set by validateVersion remain.
            installProxy.setVariable( "$CUSTOM_CODE_EXCEPTION$", e.toString() );
        }
    }


    /**
     * Builds installDir/<ver>/etc/properties/act.properties for each entry and returns the first
     * path that exists, or null. For example, "/opt/x" with "ACT7.5" on Unix gives
     * "/opt/x/ACT7.5/etc/properties/act.properties".
     */
    private String validatePropPath( String installDir, String[] vers )
    {
	File file = null;
	StringBuffer path = new StringBuffer( installDir );

        for ( int i = 0; i < vers.length; i++ )
        {
            path.append( sep ).append( vers[i] ).append( sep ).append( "etc" );
            path.append( sep ).append( "properties" ).append( sep ).append( propName );
            file = new File( path.toString() );
            if ( file.exists() )
            {
		return path.toString();
	    }
	    // Appends accumulate, so the buffer is reset to the bare directory before the next
	    // candidate is tried.
	    path = new StringBuffer( installDir );
	}
	return null;
    }

    /**
     * Validate the platform version of ACT.  Check to see if act.properties
     * exists in a specific path ( version dependent ).  Install the 'amt'
     * components, the 'act' components - or update all.
     *
     * @param installDir
     */
    private String validateVersion( String installDir, InstallerProxy installProxy )
    {
	String propPath = null;

        String actPropPath = validatePropPath( installDir, actVers );
        String amtPropPath = validatePropPath( installDir, amtVers );

        // Both products present: the mode is "both", and the ACT path is returned so its shortcuts
        // can be read.
        if ( actPropPath != null
                && amtPropPath != null )
	{
	    propPath = new String( actPropPath );
            installProxy.setVariable( "$XES_UPDATE$", "both" );
            installProxy.setVariable( "$INSTALL_EXISTS$", "true" );
        }
        else if ( actPropPath != null )
        {
            propPath = new String( actPropPath );
            String userPassword = installProxy.substitute( "$UserEnteredPassword$" );
            String xesPassword = installProxy.substitute( "$XES_PASSWORD$" );
            // The bundle selection for an AMT install is applied only when the entered password is
            // non-null and equals $XES_PASSWORD$; otherwise the mode becomes "password".
            if ( userPassword != null
                    && userPassword.equals( xesPassword ) )
            {
                installProxy.setVariable( "$XES_UPDATE$", "amt" );
                installProxy.setVariable( "$CHOSEN_INSTALL_BUNDLE_1$", "AMT" );
                installProxy.setVariable( "$CHOSEN_INSTALL_BUNDLE_2$", "ACT" );
                installProxy.setVariable( "$CHOSEN_INSTALL_BUNDLE_LIST$", "AMT,ACT" );
                installProxy.setVariable( "$CHOSEN_INSTALL_BUNDLE_NUM$", "2" );
                installProxy.setVariable( "$CHOSEN_INSTALL_SET$", "AMT" );
            }
            else
            {
                installProxy.setVariable( "$XES_UPDATE$", "password" );
                installProxy.setVariable( "$INSTALL_EXISTS$", "true" );
            }
        }
        else if ( amtPropPath != null )
	{
	    // AMT only: the mode is "act", and null is returned, so install() reads no properties
	    // file.
	    propPath = null;
            installProxy.setVariable( "$XES_UPDATE$", "act" );
            installProxy.setVariable( "$INSTALL_EXISTS$", "true" );
        }
        else
        {
	    propPath = null;
	    StringBuffer path = new StringBuffer( installDir );
            path.append( sep ).append( "UninstallerData" );
	    File f = new File( path.toString() );
            // With no versioned properties, the presence of an UninstallerData directory marks an
            // older install ("old"); otherwise every existence flag is set to "false".
            if ( f.exists() )
            {
                installProxy.setVariable( "$XES_UPDATE$", "old" );
                installProxy.setVariable( "$INSTALL_EXISTS$", "true" );
            }
            else
            {
                installProxy.setVariable( "$XES_UPDATE$", "false" );
                installProxy.setVariable( "$INSTALL_EXISTS$", "false" );
                installProxy.setVariable( "$ACCXES_UNINSTALL_EXISTS$", "false" );
            }
        }
        return propPath;
    }
}
