/*
 * Installer custom-code action that checks the host OS name and Java runtime version and reports
 * the result in the $XES_VALID_PLATFORM$ installer variable. Both values are read from system
 * properties once, when the class loads. The uninstall step does nothing.
 */
package xes.javalib.install;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class InstallMaster extends CustomCodeAction
{
    private static final String SOURCE_CODE_VERSION =
                        "$Revision: 1.2 $";

    private static final String os =
		System.getProperty( "os.name" );


    private static final String vm =
		System.getProperty( "java.runtime.version" );


    /**
     * <p>
     * Provides the message to be used as the install's
     * status message.  Always empty.
     */
    public String getInstallStatusMessage()
    {
        return "";
    }


    /**
     * <p>
     * Provides the message to be used as the uninstall's
     * status message.  Always empty.
     */
    public String getUninstallStatusMessage()
    {
        return "";
    }


    /**
     * <p>
     * No custom behavior on uninstall.
     */
    public void uninstall( UninstallerProxy installProxy )
    {

    }


    /**
     * <p>
     * Sets $XES_VALID_PLATFORM$ to the OS name and runtime
     * version when running on a supported OS with a 1.3 runtime,
     * otherwise to "false".
     */
    public void install( InstallerProxy installProxy )
    {
        // The OS test is a substring match, but the runtime version must begin with "1.3":
        // "Windows 2000" with "1.3.1_02" stores "Windows 2000 1.3.1_02", while "1.4.0" or "11.3"
        // stores "false".
        if ( ( os.indexOf( "OS X" ) != -1
                || os.indexOf( "Linux" ) != -1
                || os.indexOf( "SunOS" ) != -1
                || os.indexOf( "Solaris" ) != -1
                || os.indexOf( "Windows" ) != -1 )
                        && vm.indexOf( "1.3" ) == 0 )
        {
            installProxy.setVariable( "$XES_VALID_PLATFORM$", os + " " + vm );
        }
        else
        {
            installProxy.setVariable( "$XES_VALID_PLATFORM$", "false" );
        }
    }
}
