/*
 * Swing action that lets the user pick files in an export file chooser limited to
 * MainFrame.typeFilterC and imports each one into the frame's controller as a project. Each file
 * gets its own stream, parser and import, so a failing file is logged and skipped while the rest
 * still load. The dialog is parented by owner, but results, the status message and the final
 * setVisible call all go to frame.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.AbstractAction;

class ImportProjectAction extends AbstractAction {

   static {
      // each entry is prefixed by its length; its chars are XORed with the key and a 7-step mask
      String[] decoded = new String[4];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      int chunkLength = '\u001b';
      int position = -1;
      int key = 64;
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
               mask = 53;
               break;
            case 1:
               mask = 106;
               break;
            case 2:
               mask = 70;
               break;
            case 3:
               mask = 35;
               break;
            case 4:
               mask = 54;
               break;
            case 5:
               mask = 18;
               break;
            default:
               mask = 113;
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
         chunkLength = '"';
         position = -1;
         key = 61;
         secondPart = true;
      }

      labels = decoded;
   }

   final MainFrame frame;
   private final MainFrame owner;
   /**
    * Filled once at class load with four slots: actionPerformed uses 2 as dialog title, 0 as
    * approve text, 1 as log prefix and 3 as status message.
    */
   private static final String[] labels;


   ImportProjectAction(MainFrame frame, String name, MainFrame owner) {
      super(name);
      this.frame = frame;
      this.owner = owner;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
   	ExportFileChooser exportfilechooser = new ExportFileChooser();
   	exportfilechooser.setDialogTitle(Messages.get(labels[2], new Object[0]));
   	// Only its nullness matters, deciding whether the first loop test is bypassed.
   	String[] flags = Document4.flags();
   	exportfilechooser.setFileSelectionMode(0);
   	exportfilechooser.setAcceptAllFileFilterUsed(false);
   	exportfilechooser.setMultiSelectionEnabled(true);
   	exportfilechooser.addChoosableFileFilter(MainFrame.typeFilterC);
   	exportfilechooser.setFileFilter(MainFrame.typeFilterC);
   	// Any showDialog result other than 0 ends the action with no import.
   	if (exportfilechooser.showDialog(this.owner, Messages.get(labels[0], new Object[0])) == 0)
   	{
   		File[] files = exportfilechooser.getSelectedFiles();
   		int index = 0;
   		// without flags the first file is read before the bounds check
   		boolean skipCheck = flags == null;
   		while (skipCheck || index < files.length)
   		{
   			// Reset on the first pass, so later passes stop once index reaches files.length.
   			skipCheck = false;
   			String s1 = files[index].getAbsolutePath();
   			// Try-with-resources closes each file's stream whether or not the import throws.
   			try (FileInputStream fileinputstream = new FileInputStream(s1))
   			{
   				InputParser parser = new InputParser(fileinputstream);
   				// If calendarPanel is null the file is opened but skipped, with no status shown.
   				if (this.frame.calendarPanel != null)
   				{
   					// Each import replaces initialized, so only the last imported file's result
   					// remains.
   					this.frame.initialized = this.frame.controller.importProject(parser, null);
   					StatusReporter reporter = StatusReporter.getInstance();
   					reporter.show(reporter.message(labels[3]));
   				}
   			}
   			catch (Exception e)
   			{
   				// Logging here lets the loop continue with the next chosen file.
   				AppLog.logger.error((new StringBuilder(labels[1])).append(AppLog.describe(e)).toString());
   			}
   			index++;
   		}
   		// Runs once after the loop, even if every file failed.
   		this.frame.setVisible(true);
   	}
   
   }

}
