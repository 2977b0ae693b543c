/*
 * Swing action that lets the user pick files in an export file chooser limited to
 * MainFrame.typeFilterE, then imports each one into the frame's controller as a library. Files are
 * opened, parsed and imported one at a time, so one failure is logged and the rest still load. The
 * chooser is shown over owner, while results and visibility go to frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

class ImportLibraryAction extends AbstractAction {

   static {
      // each entry is prefixed by its length; its chars are XORed with the key and a 7-step mask
      String[] decoded = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = '\u001b';
      int position = -1;
      int key = 120;
      boolean secondPart = false;

      while(true) {
         if(packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
         position++;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 51;
               break;
            case 1:
               mask = 15;
               break;
            case 2:
               mask = 66;
               break;
            case 3:
               mask = 11;
               break;
            case 4:
               mask = 46;
               break;
            case 5:
               mask = 42;
               break;
            default:
               mask = 67;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = (new String(chars)).intern();
         if((position += chunkLength) < packedLength) {
            chunkLength = packed.charAt(position);
            continue;
         }

         if(secondPart) {
            break;
         }

         packed = "";
         packedLength = packed.length();
         chunkLength = '!';
         position = -1;
         key = 23;
         secondPart = true;
      }

      labels = decoded;
   }

   final MainFrame frame;
	private final MainFrame owner;
	/**
	 * Built once at class load with four slots: actionPerformed uses 1 as dialog title, 0 as
	 * approve text, 2 as log prefix and 3 as status message.
	 */
	private static final String[] labels; 

	ImportLibraryAction(MainFrame frame, String name, MainFrame owner) {
		super(name);
		this.frame = frame;
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		ExportFileChooser exportfilechooser = new ExportFileChooser();
		// flags is only tested for null, and only to decide how the first loop pass is entered.
		String[] flags = Document4.flags();
		exportfilechooser.setDialogTitle(Messages.get(labels[1], new Object[0]));
		exportfilechooser.setFileSelectionMode(0);
		exportfilechooser.setAcceptAllFileFilterUsed(false);
		exportfilechooser.setMultiSelectionEnabled(true);
		exportfilechooser.addChoosableFileFilter(MainFrame.typeFilterE);
		exportfilechooser.setFileFilter(MainFrame.typeFilterE);
		// Nothing is imported unless showDialog returns 0.
		if (exportfilechooser.showDialog(this.owner, Messages.get(labels[0], new Object[0])) == 0)
		{
			File[] files = exportfilechooser.getSelectedFiles();
			int index = 0;
			// without flags the first file is read before the bounds check
			boolean skipCheck = flags == null;
			while (skipCheck || index < files.length)
			{
				// Clearing skipCheck here makes every later pass depend on index < files.length.
				skipCheck = false;
				String s1 = files[index].getAbsolutePath();
				// The stream is closed after each file, even when parsing or importing throws.
				try (FileInputStream fileinputstream = new FileInputStream(s1))
				{
	   				InputParser parser = new InputParser(fileinputstream);
					// Without a calendarPanel the file is opened but neither imported nor
					// reported.
					if (this.frame.calendarPanel != null)
					{
						// initialized is overwritten per file, so it ends holding the last
						// import's result.
						this.frame.initialized = this.frame.controller.importLibrary(parser, null);
						StatusReporter reporter = StatusReporter.getInstance();
						reporter.show(reporter.message(labels[3]));
					}
				}
				catch (Exception e)
				{
					// Caught inside the loop, so the next file is still tried.
					AppLog.logger.error((new StringBuilder(labels[2])).append(AppLog.describe(e)).toString());
				}
				index++;
			}
			this.frame.setVisible(true);
		}
		
	}
}
