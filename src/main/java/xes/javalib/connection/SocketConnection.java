/*
 * Opens a TCP client socket to the host and port held in a SocketParameters object and hands out
 * streams over it. open() retries failed connects up to the inherited retry limit, stops early
 * when the calling thread is a cancelled CancellableThread, and then applies the optional read
 * timeout. The raw streams are fetched from the socket on first request and cached, and the
 * buffered streams and PrintWriter are built on top of those same cached streams. close() closes
 * the socket and drops every cached stream, so after a reopen the getters build fresh ones.
 */
package xes.javalib.connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import xes.javalib.error.UtilLog;
import xes.javalib.i18n.UtilI18N;
import xes.javalib.thread.CancellableThread;
import xes.javalib.window.event.StatusBarEvent;

/**
  *	<p>An extension of <code>Connection</code>
  *	designed for TCP/IP socket communication.  This class only governs TCP/IP
  *	port number, host name and socket resources.</p>
 **/

public class SocketConnection extends Connection {
	
	private static final String SOURCE_CODE_VERSION = "$Revision: 1.3 $";
	
	/**
	 * Set true only at the end of a successful open() and back to false by close().
	 */
	private boolean open;
	/**
	 * Read timeout in milliseconds, applied to the socket only by open(); zero or less means no
	 * timeout is set.
	 */
	private int timeout;
	private Socket socket;
	private SocketParameters parameters;

	/**
	 * Raw socket streams and the wrappers built on them; each is created lazily on first request
	 * and reset to null by close().
	 */
	private OutputStream os;
	private InputStream is;
	private BufferedOutputStream bos;
	private BufferedInputStream bis;
	private PrintWriter printWriter;


/**
  *	<p>Creates a <code>SocketConnection</code> without connection
  *	parameters.</p>
 **/
	public SocketConnection()
	{
		open			= false;
		timeout			= 0;
		socket			= null;
		parameters		= null;
		os				= null;
		is				= null;
		bos				= null;
		bis				= null;
		printWriter		= null;
	}
	
	public SocketConnection(SocketParameters parameters)
	{
		open			= false;
		timeout			= 0;
		socket			= null;
		this.parameters	= parameters;
		os				= null;
		is				= null;
		bos				= null;
		bis				= null;
		printWriter		= null;
	}
	
	public SocketConnection(SocketParameters parameters, int timeoutMsec)
	{
		open			= false;
		timeout			= timeoutMsec;
		socket			= null;
		this.parameters	= parameters;
		os				= null;
		is				= null;
		bos				= null;
		bis				= null;
		printWriter		= null;
	}
	
	/**
	 * The buffered stream wraps the cached result of getInputStream(), so repeated calls return
	 * the same object until close() clears it.
	 */
	public BufferedInputStream getBufferedInputStream()
		throws IOException
	{
		if (bis == null) {
			bis = new BufferedInputStream(getInputStream());
		}
		
		return bis;
	}
	
	public BufferedOutputStream getBufferedOutputStream()
		throws IOException
	{
		if (bos == null) {
			bos = new BufferedOutputStream(getOutputStream());
		}
		
		return bos;
	}
	
	/**
	 * Autoflush is on, so each println pushes its text through the shared BufferedOutputStream to
	 * the socket without an explicit flush.
	 */
	public PrintWriter getPrintWriter()
		throws IOException
	{
		if (printWriter == null) {
			printWriter = new PrintWriter(getBufferedOutputStream(), true);
		}
		
		return printWriter;
	}
	
	public SocketParameters getParameters()
	{
		return parameters;
	}
	
	public void setParameters(SocketParameters parameters)
	{
		this.parameters = parameters;
	}
	
	public boolean isOpen()
	{
		return open;
	}
	
	/**
	 * The string is parsed with Integer.parseInt, so non-numeric text throws
	 * NumberFormatException; the parameters must already be set.
	 */
	public void setPort(String serverPort)
	{
		parameters.setPort(Integer.parseInt(serverPort));
	}
	
/**
  *	<p>Open the socket port, retrying up to the connection retry limit.
  *	The data streams are then available through method
  *	<code>getInputStream()</code> and method <code>getOutputStream()</code>.</p>
  *
  *	@exception ConnectionException occurs when host name is invalid (unable
  *		to resolve to a TCP/IP network address), when there is problems
  *		creating the socket port, when the open is cancelled or when the
  *		socket timeout cannot be set.
  *
 **/
	public void open()
		throws ConnectionException
	{
		// ntries counts failed attempts, so with a retry limit of 3 the loop tries to connect four
		// times (ntries 0 through 3) before throwing.
		int ntries = 0;
		boolean isConnected = false;
		
		String[] logMsg = {
			"Attempting to open network port with the following parameters:",
			"  Name = " + parameters.getName(),
			"  IP Address = " + parameters.getHost(),
			"  Port = " + parameters.getPort(),
			""};
		UtilLog.log(logMsg);
		
		// Cancellation is checked before every attempt so a cancelled thread never starts a new
		// connect.
		while (!isConnected) {
			// Check if this is a cancellable thread.
			//	If so, check to see if the calling thread was cancelled.
			Thread t = Thread.currentThread();
			if (t instanceof CancellableThread) {
				CancellableThread ct = (CancellableThread)t;
				if (ct.isCancelled()) {
					UtilLog.log("Socket Connection open cancelled");
					throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
				}
			}
			
			try {
				UtilLog.log("  Connection attempt = " + ntries);
				// The first attempt reports no status; later ones report the attempt number
				// against the retry limit, e.g. attempt 1 of 3.
				if (ntries > 0 && statusListener != null) {
					statusListener.reportStatus(new StatusBarEvent(this, UtilI18N.getText(
						"Msg.ConnectionAttemptN", 
						new Integer[]{new Integer(ntries), new Integer(getRetryLimit())})));
				}
				
				socket = new Socket(parameters.getHost(), parameters.getPort());
				
				isConnected = true;
			} catch (UnknownHostException uhExp) {
				throw new ConnectionException(uhExp.getMessage());
			} catch (IOException ioExp) {
				// Check if this is a cancellable thread.
				//	If so, check to see if the calling thread was cancelled.
				t = Thread.currentThread();
				if (t instanceof CancellableThread) {
					CancellableThread ct = (CancellableThread)t;
					if (ct.isCancelled()) {
						UtilLog.log("Socket Connection open cancelled");
						throw new ConnectionException(UtilI18N.getText("Msg.ConnectionInterrupted"));
					}
				}
				
				if (ntries < getRetryLimit()) {
					++ntries;
					sleep();
				} else {
					throw new ConnectionException(ioExp.getMessage());
				}
			}
		}
		
		if (socket != null) {
			// A timeout set after open() has no effect until the next open, because it is applied
			// only here.
			if (timeout > 0) {
				try {
					socket.setSoTimeout(timeout);
				} catch (SocketException sExp) {
					throw new ConnectionException(sExp.getMessage());
				}
			}
		}
		
		open = true;
	}
	
/**
  *	<p>Closes and de-allocates all resources reserved
  *	by the <code>Socket</code> object to complete the socket connection.
  *	The input and output streams for data transfer are also closed
  *	and de-allocated.</p>
  *
  *	<p>If there is no socket, this method does nothing.</p>
  *
  *	@exception ConnectionException occurs for an I/O error while
  *		attempting to close the socket.
  *
 **/
	public void close()
		throws ConnectionException
	{
		// Calling close() before any open, or twice, is harmless; the socket field keeps the
		// closed socket, so getSocket() still returns it.
		if (socket == null) {
			return;
		}
		
		try {
			socket.close();
		} catch (IOException ioExp) {
			throw new ConnectionException(ioExp.getMessage());
		}
		
		is				= null;
		os				= null;
		bis				= null;
		bos				= null;
		printWriter		= null;
		
		open			= false;
	}
	
/**
  *	<p>Returns an <code>InputStream</code> for data transfer with the server.
  *	If there is an error creating this <code>InputStream</code> the socket
  *	port is closed as part of error cleanup.</p>
  *
  *	@exception IOException occurs if there is an error creating this data stream.
  *
  *	@return The input stream for this connection.  Returns null if the port
  *		is closed and the input stream has been de-allocated
  *
 **/
	public InputStream getInputStream()
		throws IOException
	{
		// With no socket yet this returns null, so callers must open() first; a failure closes the
		// socket before the exception is rethrown.
		if (is == null && socket != null) {
			try {
				is = socket.getInputStream();
			} catch (IOException ioExp) {
				socket.close();
				throw ioExp;
			}
		}
		
		return is;
	}
	
/**
  *	<p>Returns an <code>OutputStream</code> for data transfer with the server.
  *	If there is an error creating this <code>OutputStream</code> the socket
  *	port is closed as part of error cleanup.</p>
  *
  *	@exception IOException occurs if there is an error creating this data stream.
  *
  *	@return The output stream for this connection.  Returns null if the port
  *		is closed and the output stream has been de-allocated
  *
 **/
	public OutputStream getOutputStream()
		throws IOException
	{
		// Same rule as getInputStream(): null before open(), and the socket is closed if the
		// stream cannot be obtained.
		if (os == null && socket != null) {
			try {
				os = socket.getOutputStream();
			} catch (IOException ioExp) {
				socket.close();
				throw ioExp;
			}
		}
		
		return os;
	}
	
/**
  *	<p>Returns the connection type identifier for this <code>SocketConnection</code>.</p>
  *
  *	@return The connection type identifier for this socket connection.
  *
 **/
	public int getType()
	{
		return SOCKET;
	}
	
/**
  *	<p>Returns a name for this <code>SocketConnection</code> type.</p>
  *
  *	@return A localized name for this socket connection type.
  *
 **/
	public String getName()
	{
		return UtilI18N.getText("Socket");
	}
	
	public Socket getSocket()
	{
		return socket;
	}
	
	public int getTimeout()
	{
		return timeout;
	}
	
	public void setTimeout(int msec)
	{
		timeout = msec;
	}
}
