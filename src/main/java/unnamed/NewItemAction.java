package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class NewItemAction extends AbstractAction {

  
    static {
        // each entry is prefixed by its length; its chars are XORed with the key and a 7-step mask
        String[] decoded = new String[4];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = '\u000b';
        int position = -1;
        int key = 100;
        boolean secondPart = false;

        while(true) {
            if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;

            do {
                int mask;
                switch(index % 7) {
                    case 0:
                        mask = 65;
                        break;
                    case 1:
                        mask = 65;
                        break;
                    case 2:
                        mask = 25;
                        break;
                    case 3:
                        mask = 80;
                        break;
                    case 4:
                        mask = 42;
                        break;
                    case 5:
                        mask = 68;
                        break;
                    default:
                        mask = 111;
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
            chunkLength = 'Q';
            position = -1;
            key = 109;
            secondPart = true;
        }

        labels = decoded;
    }

	final MainFrame frame;

	NewItemAction(MainFrame frame, String name) {
		super(name);
		this.frame = frame;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (frame.controller.getCameras().size() == 0 || frame.controller.getKeyframes().size() == 0) {
			new JOptionPane();
			String test2 = "";
			if (frame.controller.getCameras().size() == 0)
				test2 = (new StringBuilder(String.valueOf(test2)))
						.append(labels[2]).toString();
			if (frame.controller.getKeyframes().size() == 0)
				test2 = (new StringBuilder(String.valueOf(test2)))
						.append(labels[3]).toString();
			JOptionPane.showMessageDialog(this.frame, test2, labels[0], 1);
		} else {
			CameraKeyframePanel keyframepanel = new CameraKeyframePanel(labels[1], this.frame, null);
			this.frame.controller.addPanel(keyframepanel);
			keyframepanel.setVisible(true);
			keyframepanel.pack();
			this.frame.repaint();

		}

	}

	private static final String[] labels;
}
