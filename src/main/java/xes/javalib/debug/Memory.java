/*
 * Reads the heap size and free heap from Runtime and, when little of the heap is free, asks for
 * finalization and garbage collection. It prints both figures in kilobytes to stderr only when the
 * app.spew property is set; main builds one instance and runs the collecting variant once.
 */
package xes.javalib.debug;

public class Memory
{
  private static final String SOURCE_CODE_VERSION = "$Revision: 1.5 $";

  /*
    Main (test routine)

    Displays the free and total memory
  */
  public static void main(String[] args)
  {
    Memory mem = new Memory();
    mem.showMem();
  }

  // CLASS VARIABLES

  private long free  = 0l;
  private long total = 0l;
  private Runtime rt = null;
  private StringBuffer sb = null;

  // Show "system out" messages ?
  private String spew = System.getProperty("app.spew");

  public Memory()
  {
    rt = Runtime.getRuntime();
  }


  // Show memory information
  public void showMem()
  {
    showMem(true);
  }

  /*--------------------------------------------------------------------------
    showMem(bool)

    If gc is true and the heap is mostly used, finalization and garbage
    collection are requested. With app.spew set, free and total memory
    are printed to stderr.
  --------------------------------------------------------------------------*/
  public void showMem(boolean gc)
  {

    // Printed on every call, whether or not spew is set.
    System.err.println(System.getProperty("line.separator"));

    // Get current size of heap in bytes
    total = rt.totalMemory();

    // Get amount of free memory within the heap in bytes.
    free = rt.freeMemory();

    // Minimize memory utilization ?
    if (gc == true)
    {
      // If size of heap is atleast 4 times the free memory...
      if (((double)total/(double)free) >= 4.0)
      {
        // If application has spew on (back door
        // sends spew out regardless of who's doing the calling).
        if (spew != null)
        {
          System.err.println("*** Requesting GC ***");
        }

        // Run any pending finalization
        rt.runFinalization();

        // Request garbage collection
        rt.gc();
      }
    }

    // If application has spew ON
    if (spew != null)
    {
      // Show amount of free memory
      // Convert 'free' variable into kilobytes,
      // then into a string
      sb = new StringBuffer("Free  memory : ").append(free / 1024).append("KB");
      System.err.println(sb.toString());

      // Show amount of memory in heap
      // Convert 'total' variable into kilobytes,
      // then into a string
      sb = new StringBuffer("Total memory : ").append(total / 1024).append("KB");
      System.err.println(sb.toString());

      System.err.println(System.getProperty("line.separator"));
    }
  }

  // Show level of free memory
  public long getFreeMemory()
  {
    // Queries the Runtime again instead of returning the value showMem saved.
    return rt.freeMemory();
  }
}
