/*
 * Holds the name, host, port and bidirectional flag for a socket connection and persists them in a
 * numbered SOCKET_PARAMETERS section of a TaggedKeyword store. load() and store() work on the
 * section for one iteration, so several parameter sets can sit side by side. clone() and equals()
 * cover all four fields. resetFactoryDefaults() restores the constants declared at the top of the
 * class.
 */
package xes.javalib.connection;

import java.util.Objects;

import xes.javalib.error.AppException;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.persistence.PersistentData;
import xes.javalib.persistence.TaggedKeyword;

/**
  *	<p>Socket connection parameters to be persistently managed by a
  *	<code>Configuration</code>.  This class owns the IP Address and port
  *	for a <code>SocketConnection</code>.</p>
 **/

public class SocketParameters extends PersistentData implements ConnectionParameters {
	
	private static final String SOURCE_CODE_VERSION = "$Revision: 1.4 $";
	
	public static final String DEFAULT_HOST = "0.0.0.0";
	/**
	 * Resolved through UtilI18N once, when the class is initialized, so it keeps the language in
	 * effect at that time.
	 */
	public static final String DEFAULT_NAME = UtilI18N.getText("NewDevice");
	public static final int DEFAULT_PORT = 2000;
	public static final boolean DEFAULT_BI_DI = true;
	
	private int port;
	private String host;
	private String name;
	private boolean biDi;
	
/**
  *	<p>Creates and returns a <code>SocketParameters</code> object.</p>
  *
  *
 **/
	public SocketParameters()
	{
		this(DEFAULT_NAME, DEFAULT_HOST, DEFAULT_PORT);
	}
	
	/**
	 * The name defaults to a copy of the host text, so a null host throws NullPointerException
	 * here.
	 */
	public SocketParameters(String host, int port)
	{
		this.host = host;
		this.name = new String(host);
		this.port = port;
		biDi = DEFAULT_BI_DI;
	}
	
	public SocketParameters(String name, String host, int port)
	{
		this.host = host;
		this.name = name;
		this.port = port;
		biDi = DEFAULT_BI_DI;
	}
	
	public boolean isBiDi() {
		return biDi;
	}

	public void setBiDi(boolean status) {
		biDi = status;
	}

	
	public void setHost(String host)
	{
		this.host = host;
	}
	
	public String getHost()
	{
		return host;
	}
	
	public void setPort(int port)
	{
		this.port = port;
	}
	
	public int getPort()
	{
		return port;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}

	/**
	 * NAME, HOST and PORT are required and their errors propagate; a missing or unreadable BI_DI
	 * falls back to true.
	 */
	public void load(TaggedKeyword tk, int iteration)
		throws AppException
	{
		tk.selectSection(	sectionIteration(
								"SOCKET_PARAMETERS",
								iteration));
		name = tk.getText("NAME");
		host = tk.getText("HOST");
		port = tk.getInteger("PORT");
		try {
			biDi = tk.getBoolean("BI_DI");
		} catch (AppException ae) {
			biDi = DEFAULT_BI_DI;
		}
	}

	public void store(TaggedKeyword tk, int iteration)
		throws AppException
	{
		String sectionName =	sectionIteration(
									"SOCKET_PARAMETERS",
									iteration);
		tk.createSection(sectionName);
		tk.selectSection(sectionName);

		// VERSION is written but not read back by load().
		tk.setInteger("VERSION", 14);
		tk.setText("NAME", name);
		tk.setText("HOST", host);
		tk.setInteger("PORT", port);
		tk.setBoolean("BI_DI", biDi);
	}

	public void resetFactoryDefaults()
	{
		host = DEFAULT_HOST;
		name = DEFAULT_NAME;
		port = DEFAULT_PORT;
		biDi = DEFAULT_BI_DI;
	}
	
	/**
	 * The no-argument constructor already applies the defaults, so the reset only reassigns the
	 * same values.
	 */
	public Object getDefaultSocketParameters()
	{
		SocketParameters params = new SocketParameters();
		params.resetFactoryDefaults();
		
		return params;
	}
	
	/**
	 * All four fields must match; name and host are compared with Objects.equals, so two nulls
	 * match, and port and the flag by value. Anything but SocketParameters, null included, differs.
	 */
	public boolean equals(Object obj)
	{
		boolean equal = true;
		
		if (!(obj instanceof SocketParameters)) {
			return false;
		}
		if (!Objects.equals(((SocketParameters)obj).getName(), name)) {
			equal = false;
		}
		if (!Objects.equals(((SocketParameters)obj).getHost(), host)) {
			equal = false;
		}
		if (((SocketParameters)obj).getPort() != port) {
			equal = false;
		}
		if (((SocketParameters)obj).isBiDi() != biDi) {
			equal = false;
		}

		return equal;
	}
	
	/**
	 * Builds a new object and copies each field, so the copy shares the same immutable name and
	 * host strings.
	 */
	public Object clone()
	{
		SocketParameters params = new SocketParameters();
		params.setName(name);
		params.setHost(host);
		params.setPort(port);
		params.setBiDi(biDi);

		
		return params;
	}
}
