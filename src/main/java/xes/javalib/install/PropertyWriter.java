/*
 * Generates an ACT installation's act.properties file and its platform launcher scripts from
 * string arguments; main runs only the properties step. Each public method checks os.name against
 * exact values and writes nothing on any other platform. The methods share the static out and
 * outFile fields, and each one reassigns, writes and closes them within a single call. The fixed
 * section texts below are concatenated by properties() with values derived from the arguments.
 * unix() instead patches the uninstaller's log and launcher configuration.
 */
package xes.javalib.install;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Title:        PropertyWriter
 * Description:  Creates an act.properties and platform-dependent ACT start file.
 *
 * Arguments used by properties():
 *
 *  	common:		args[0] - home/install directory,
 * 					args[2] - language
 * 					args[3] - version, args[4] - shortcuts
 */
public class PropertyWriter
{
    private static final String SOURCE_CODE_VERSION =
		"$Revision: 1.9 $";

    /**
     * Used only by unix() to start shell commands.
     */
    private static final Runtime rt =
                Runtime.getRuntime();

    private static final String ls =
		System.getProperty( "line.separator" );

    private static final String ps =
		System.getProperty( "path.separator" );

    private static final String os =
		System.getProperty( "os.name" );

    /**
     * Four line separators, used to leave blank space after each properties section.
     */
    private static final String nl = 
		new String( ls + ls + ls + ls );

    /**
     * Shared by all writer methods; each one opens a new writer here and closes it before
     * returning, so nothing stays open between calls.
     */
    private static FileWriter out =  null;

    private static File outFile =  null;

    /**
     * Each jar name carries a trailing path separator so the names can be concatenated straight
     * into a classpath, e.g. "ACT.jar;" on Windows or "ACT.jar:" on Unix.
     */
    private static final String ACT = "ACT.jar" + ps;

    private static final String JBCL = "jbcl3.0.jar" + ps;

    private static final String JGL = "jgl3.1.0.jar" + ps;

    private static final String COMM = "comm.jar" + ps;

    /**
     * Fixed lines of Uninstaller.lax; unix() appends the install-specific lax.dir and
     * lax.nl.current.vm lines after them.
     */
    private static final String ulax = new String(
        "lax.application.name=Uninstaller" + ls +
        "lax.class.path=uninstaller.jar" + ":resource:lax.jar" + ls +
        "lax.main.class=com.zerog.ia.uninstaller.UnInstaller" + ls +
        "lax.main.method=main" + ls +
        "lax.nl.java.compiler=off" + ls +
        "lax.nl.java.launcher.main.class=com.zerog.lax.LAX" + ls +
        "lax.nl.java.launcher.main.method=main" + ls +
        "lax.nl.message.vm.not.loaded=Can't find Java Virtual Machine." + ls +
        "lax.nl.valid.vm.list=JDK JRE MSJ MRJ" + ls +
        "lax.nl.win32.microsoftvm.min.version=2750" + ls +
        "lax.stderr.redirect=" + ls +
        "lax.stdout.redirect=" + ls +
        "lax.user.dir=." + ls +
        "lax.version=2.5" + ls );

    /**
     * Section texts: those whose key depends on the arguments end with a single separator, and
     * properties() appends the key line; the build, spew and domain sections carry their own key
     * lines and trailing spacing.
     */
    private static final String header = new String(
        "######################################################################" + ls +
        "# This file defines a set of properties which is widely used" + ls +
        "# by ACT. The property values used here accommodate the ACT" + ls +
        "# development environment. The ACT installer is responsible" + ls +
        "# for updating this file with appropriate values at install" + ls +
        "# time." + ls +
        "######################################################################" + nl );

    private static final String home = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# home" + ls +
        "#" + ls +
        "# Set to the application's home directory. For all installations," + ls +
        "# the installer should set this to the \"install root\" directory." + ls +
        "######################################################################" + ls );

    private static final String shortcut = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# shortcut" + ls +
        "#" + ls +
        "# Set to the application's shortcut location." + ls +
        "######################################################################" + ls );

    private static final String ver = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# version" + ls +
        "#" + ls +
        "# Set to the application's version. For all installations, the" + ls +
        "# installer should set this to the version." + ls +
        "######################################################################" + ls );

    private static final String build = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# build number" + ls +
        "#" + ls +
        "# Set to the application's build number. For all installations, the" + ls +
        "# installer should set this to the build number." + ls +
        "######################################################################" + ls +
        "app.buildNumber=0" + nl );

    /**
     * The key is written commented out, so diagnostic output stays off.
     */
    private static final String spew = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# spew" + ls +
        "#" + ls +
        "# If defined, the application will dump diagnostic messages." + ls +
        "# For all installations, the installer should comment this out." + ls +
        "######################################################################" + ls +
        "#app.spew=1" + nl );

    private static final String lang = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# language, country, variant" + ls +
        "#" + ls +
        "# Define properties for the application's locale. If defined, they" + ls +
        "# are used by the util.i18n package to establish a 'Locale' object." + ls +
        "# If not defined, then the default language and country are used." + ls +
        "# Developers may wish to define them in order to test native messages" + ls +
        "# without changing the default locale. For all installations, the" + ls +
        "# installer should NOT define these properties." + ls +
        "######################################################################" + ls );

    private static final String domain = new String(
        "######################################################################" + ls +
        "#" + ls +
        "# text domain" + ls +
        "#" + ls +
        "# Define the base name of the resource bundle containing native" + ls +
        "# messages. For all installations, the installer should leave" + ls +
        "# this property intact." + ls +
        "######################################################################" + ls +
        "app.textDomain=act" + nl );


    /**
     *
     *	Writes platform-dependent ACT launch file.
     */
    public static void win32( String[] args ) throws IOException
    {
        // Exact name matches only; any other Windows name reported by the JVM produces no batch
        // file.
        if ( os.equals( "Windows 95" )
                || os.equals( "Windows 98" )
                || os.equals( "Windows NT" )
                || os.equals( "Windows 2000" ) )
        {
            // The console-less javaw launcher is used on 95/98, and java on NT/2000.
            String jre = "javaw";
            if ( os.equals( "Windows NT" )
                    || os.equals( "Windows 2000" ) )
            {
		jre = "java";
	    }
            // args[0] is the install directory; any existing ACTApp.bat there is overwritten.
            outFile = new File( args[0] + File.separator + "ACTApp.bat" );
            out = new FileWriter( outFile );
            out.write( "@echo off" + ls );
            out.write( "REM - ACT for " + os + ls );
            out.write( "set LIBDIR=\"" + args[0] + File.separator + "lib\\java\"" + ls );
            out.write( "set ETCDIR=\"" + args[0] + File.separator + "etc\"" + ls );
            // The classpath lists the four jars under LIBDIR and then etc\locale, each entry
            // followed by the separator carried in the constants.
            out.write( "set CLASSPATH=%LIBDIR%" + File.separator + ACT + "%LIBDIR%" + File.separator + JBCL + "%LIBDIR%" + File.separator + JGL + "%LIBDIR%" + File.separator + COMM + "%ETCDIR%" + File.separator + "locale" + ls );
            // args[1] is a Java home whose bin directory holds the launcher. The client class is
            // started with app.PropertyFileName pointing at the act.properties that properties()
            // writes.
            out.write( "\"" + args[1] + File.separator + "bin" + File.separator + jre + "\" -cp %CLASSPATH% -Dapp.PropertyFileName=\"" + args[0] + File.separator + "etc" + File.separator + "properties" + File.separator + "act.properties\" xes.act.system.Client" + ls );
            out.close();
        }
    }


    /**
     *
     *	Writes platform-dependent ACT launch file.
     */
    public static void script( String[] args ) throws IOException
    {
        if ( os.equals( "Linux" )
                || os.equals( "Solaris" )
                || os.equals( "HP-UX" )
                || os.equals( "Irix" ) )
        {
            // Writes ACTApp with no extension into the install directory; file permissions are not
            // changed here.
            outFile = new File( args[0] + File.separator + "ACTApp" );
            out = new FileWriter( outFile );
            out.write( "#!/bin/sh" + ls + ls );
            out.write( "# ACT for " + os + ls + ls );
            // The script changes to the install directory, so the relative ./lib and ./etc paths
            // on the next line resolve against it; the quotes keep a path with spaces whole.
            out.write( "cd \"" + args[0] + "\"" + ls + ls );
            // Launches args[1]/bin/jre with a classpath relative to the install directory; the
            // final line has no trailing line separator.
            out.write( args[1] + File.separator + "bin" + File.separator + "jre -cp ." + File.separator + "lib" + File.separator + ACT + "." + File.separator + "lib" + File.separator + JBCL + "." + File.separator + "lib" + File.separator + JGL + "." + File.separator + "lib" + File.separator + COMM + "." + File.separator + "etc" + File.separator + "locale -Dapp.PropertyFileName=\"." + File.separator + "etc" + File.separator + "properties" + File.separator + "act.properties\" xes.act.desktop.ACTApp" );
            out.close();
        }
    }


    /**
     *
     * If required, copies JRE to install folder, otherwise sets
     * the Uninstaller JRE.
     */
    public static void unix( String[] args ) throws IOException, InterruptedException
    {
        // This set differs from script(): Solaris is not included here.
        if ( os.equals( "Linux" ) || os.equals( "HP-UX" ) || os.equals( "Irix" ) )
        {
            // Here args[3] is a flag; the exact string "true" means the JRE is copied, and
            // anything else points the uninstaller at an already installed JRE.
            if ( args[3].equals( "true" ) )
            {
		// Each path is one argument, so it may contain spaces. The method waits for the copy
		// to finish.
		rt.exec( new String[] { "cp", "-r", System.getProperty( "java.home" ) + File.separator + ".." + File.separator + "jre", args[0] } ).waitFor();
	    }
	    else
	    {
		// The chmod is started asynchronously before the file is opened.
		rt.exec( new String[] { "chmod", "666", args[0] + File.separator + "install.log" } );
            	// Opened in append mode, so earlier log lines are kept; the added line names the
            	// jre directory inside the install directory.
            	out = new FileWriter( args[0] + File.separator + "install.log", true );
		out.write( "com.zerog.ia.installer.actions.InstallUninstaller 2 "
			+ args[0] + File.separator + "jre" + ls );
            	out.close();
            	rt.exec( new String[] { "chmod", "666", args[0] + File.separator + "Uninstaller.lax" } );
            	// Overwrites Uninstaller.lax with the fixed lines plus the install directory and
            	// args[1]/bin/jre as the current VM.
            	out = new FileWriter( args[0] + File.separator + "Uninstaller.lax" );
            	out.write( ulax );
            	out.write( "lax.dir=" + args[0] + ls );
            	out.write( "lax.nl.current.vm=" + args[1] + File.separator + "bin" +
                    File.separator + "jre" + ls );
            	out.close();
	    }
	}
    }


    /**
     *
     *	Writes act.properties file for desired platform.
     */
    public static void properties( String[] args ) throws IOException
    {
        // Starts at -1; String.indexOf treats a negative start as 0, so the first search scans the
        // whole string.
        int strIndex = -1;
        String appHome = null;
        String appShortcut = null;
        String tmpStr = null;
        StringBuffer buff = null;
        // Stays empty unless the language argument contains an underscore.
        String country = new String( "" );
        String language = new String( args[2] );
        String verNum = new String( args[3] );

        tmpStr = new String( args[0] );
        buff = new StringBuffer( tmpStr );

        // Double each separator so the path survives properties escaping
        if ( os.equals( "Windows NT" )
                || os.equals( "Windows 95" )
                || os.equals( "Windows 98" )
                || os.equals( "Windows 2000" ) )
        {
            // Doubles every separator, for example C:\A\B becomes C:\\A\\B. The first match at 2
            // gets an extra backslash inserted, then the search resumes at 4 and finds 5, then
            // resumes at 7 and finds none. Adding 2 skips both the original and the inserted
            // separator.
            while ( ( ( strIndex = tmpStr.indexOf( File.separator, strIndex ) ) != -1 ) )
            {
                buff.insert( strIndex, File.separator );
                tmpStr = new String( buff );
		strIndex += 2;
	    }
        }

        // Built from the original args[0], so the file path itself keeps single separators.
        outFile = new File( args[0] + File.separator + "etc" + File.separator + "properties" + File.separator + "act.properties" );
        // The escaped path goes into the file, so Properties.load reads the backslashes back as
        // single ones.
        appHome = new String( "app.home=" + buff + nl );

        tmpStr = new String( args[4] );
        buff = new StringBuffer( tmpStr );

        if ( os.equals( "Windows NT" )
                || os.equals( "Windows 95" )
                || os.equals( "Windows 98" )
                || os.equals( "Windows 2000" ) )
        {
	    // strIndex is -1 again here, since the previous loop exits only when indexOf returns -1
	    // and non-Windows runs never change it, so this search also starts at the beginning.
	    while ( ( ( strIndex = tmpStr.indexOf( File.separator, strIndex ) ) != -1 ) )
            {
		buff.insert( strIndex, File.separator );
		tmpStr = new String( buff );
		strIndex += 2;
	    }
	}
        appShortcut = new String( "app.shortcut=" + buff + nl );

        // A locale such as "en_US" is split into language "en" and country "US"; without an
        // underscore, the whole argument is the language.
        if ( ( strIndex = args[2].indexOf( "_", 0 ) ) != -1 )
        {
            country = new String( args[2].substring( strIndex + 1 ) );
            language = new String( args[2].substring( 0, strIndex ) );
        }

        // Replaces any existing act.properties; the etc/properties directory must already exist,
        // or FileWriter throws.
        out = new FileWriter( outFile );
        out.write( header );
        out.write( home );
        out.write( appHome );
        out.write( shortcut );
        out.write( appShortcut );
        out.write( ver );
        out.write( "app.version=" + verNum + nl );
        out.write( build );
        out.write( spew );
        // The locale section text is followed by its country and language keys.
        out.write( lang + "app.country=" + country + ls + "app.language=" + language + nl );
        out.write( domain );
        out.close();
    }


    /**
     * Writes the properties file from args and exits.
     */
    public static void main( String[] args ) throws IOException
    {
        // args needs at least five entries, since properties() reads indexes 0, 2, 3 and 4. The
        // exit with status 0 is reached only if no exception is thrown.
        properties( args );
        System.exit( 0 );
    }
}
