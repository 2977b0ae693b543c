package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class TransformPanel extends JPanel 
{
	private static final long serialVersionUID = 1L;
	private JPanel innerPanel;
	private boolean notifying = false;
	public static final String MODE_SELECT;
	public static final String MODE_MOVE;
	public static final String MODE_SCALE;

	public static final int STEP_FORWARD = 1;
	public static final int STEP_BACKWARD = 2;
	
	private String mode;
	private int stepCount = 1;
	private AppContext2 host = null;
	private final EventListenerList listeners;
	private JSpinner spinner;
	private SpinnerNumberModel spinnerModel;
	private JButton incrementButton;
	private JButton decrementButton;
	private int margin;
	private double scaleFactor;
	private JPanel buttonPanel;
	private JToggleButton selectButton;
	private JToggleButton moveButton;
	private JToggleButton scaleButton;
	private final ButtonGroup modeGroup;
	private JPanel labelPanel;
	private JLabel infoLabel;
	private SettingsStore matrix;


	public TransformPanel(AppContext2 host, Container container, String s, int p1, int p2) 
	{
		matrix = AppSettings.h();
		margin = 1;
		scaleFactor = 1.0D;
		modeGroup = new ButtonGroup();
		listeners = new EventListenerList();
		this.mode = MODE_SELECT;
		this.host = null;
		setBorder(null);
		this.host = host;
		try 
		{
			innerPanel = new JPanel();
			setLayout(new MigLayout(strings[13], strings[24], strings[45]));
			setPreferredSize(new Dimension(120, 86));
			innerPanel.setLayout(new MigLayout(strings[8], strings[18], strings[28]));
			add(innerPanel, strings[52]);
			decrementButton = new JButton("");
			decrementButton.setIcon(IconLoader.a(strings[0], strings[6], 16));
			decrementButton.setMargin(new Insets(0, margin, 0, margin));
			decrementButton.addActionListener(event -> { applyStep(-1); });
			buttonPanel = new JPanel();
			innerPanel.add(buttonPanel, strings[3]);
			buttonPanel.setLayout(new MigLayout(strings[8], strings[57], strings[37]));
			selectButton = new JToggleButton("");
			selectButton.setSelected(true);
			mode = MODE_SELECT;
			modeGroup.add(selectButton);
			String drawable = strings[33];
			selectButton.setIcon(IconLoader.a(drawable, strings[14], 24));
			selectButton.setSelectedIcon(IconLoader.a(drawable, strings[39], 24));
			selectButton.setToolTipText(strings[26]);
			selectButton.setMargin(new Insets(0, 0, 0, 0));
			selectButton.setBorderPainted(false);
			selectButton.setOpaque(true);
			selectButton.setContentAreaFilled(false);
			selectButton.addActionListener(event -> 
			{
				mode = MODE_SELECT;
				refreshInfo();
			});
			buttonPanel.add(selectButton, strings[34]);
			moveButton = new JToggleButton("");
			modeGroup.add(moveButton);
			moveButton.setIcon(IconLoader.a(drawable, strings[12], 24));
			moveButton.setSelectedIcon(IconLoader.a(drawable, strings[17], 24));
			moveButton.setToolTipText(strings[56]);
			moveButton.setMargin(new Insets(0, 0, 0, 0));
			moveButton.setBorderPainted(false);
			moveButton.setFocusPainted(true);
			moveButton.setOpaque(true);
			moveButton.setContentAreaFilled(false);
			moveButton.addActionListener(event -> 
			{
				mode = MODE_MOVE;
				refreshInfo();
			});
			buttonPanel.add(moveButton, strings[43]);
			scaleButton = new JToggleButton("");
			modeGroup.add(scaleButton);
			scaleButton.setIcon(IconLoader.a(drawable, strings[42], 24));
			scaleButton.setSelectedIcon(IconLoader.a(drawable, strings[54], 24));
			scaleButton.setToolTipText(strings[27]);
			scaleButton.setMargin(new Insets(0, 0, 0, 0));
			scaleButton.setBorderPainted(false);
			scaleButton.setFocusPainted(true);
			scaleButton.setOpaque(true);
			scaleButton.setContentAreaFilled(false);
			scaleButton.addActionListener(event -> 
			{
				mode = MODE_SCALE;
				refreshInfo();
			});
			buttonPanel.add(scaleButton, strings[1]);
			innerPanel.add(decrementButton, strings[30]);
			SpinnerNumberModel spinnermodel = new SpinnerNumberModel(1.0D, 0.0D, 1000.0D, 0.01D);
			spinnerModel = spinnermodel;
			spinnermodel.addChangeListener(event -> { refreshInfo(); });
			spinner = new JSpinner(spinnerModel);
			((JSpinner.NumberEditor) spinner.getEditor()).getFormat();
			innerPanel.add(spinner, strings[4]);
			JFormattedTextField formattedTextField2 = getTextField2(spinner);
			try 
			{
				if (formattedTextField2 != null) 
				{
					formattedTextField2.setHorizontalAlignment(0);
					formattedTextField2.setMargin(new Insets(0, margin, 0, margin));
					formattedTextField2.setFont(new Font(strings[10], 1, 10));
				}
			} catch (Exception exception) 
			{
			throw exception;
			}
			formattedTextField2.addKeyListener(new KeyHandler2(this));
			incrementButton = new JButton("");
			incrementButton.addActionListener(event -> { applyStep(STEP_FORWARD); });
			incrementButton.setMargin(new Insets(0, margin, 0, margin));
			incrementButton.setIcon(IconLoader.a(strings[9], strings[35], 16));
			innerPanel.add(incrementButton, strings[29]);
			labelPanel = new JPanel();
			innerPanel.add(labelPanel, strings[20]);
			labelPanel.setLayout(new MigLayout(strings[8], strings[40], strings[50]));
			infoLabel = new JLabel(strings[11]);
			labelPanel.add(infoLabel, strings[46]);
			Resources.a((Observer) this::onUpdate, QuantityKind.LENGTH.f());
			Resources.a((Observer) this::onUpdate, QuantityKind.ANGLE.f());
		} 
		catch (Exception exception) 
		{
			AppLog.r.debug(AppLog.a(exception));
		}
	}

	public TransformListener[] getTransformListeners() 
	{
		return listeners.getListeners(TransformListener.class);
	}

	public JSpinner getSpinner() 
	{
		return spinner;
	}
	
	public void addTransformListener(TransformListener listener) 
	{
		listeners.add(TransformListener.class, listener);
	}

	public void removeTransformListener(TransformListener listener) 
	{
		listeners.remove(TransformListener.class, listener);
	}

	public void updateStepSize() 
	{
		JFormattedTextField textField = getTextField2(spinner);
		int[] shared = getSharedArray();

		int i = textField.getCaretPosition();
		String text = textField.getText();
		int i2 = text.length();
		int indexOf = text.indexOf("");
		int i3 = 1;
		if (indexOf == -1) 
		{
			i3 *= ((i2 - i) + 1);
			if (shared != null) 
			{
				Counter.f(Counter.bR() + 1);
				i3 = 1 * ((indexOf - i) + 1);
			}
		} 
		else 
		{
			i3 *= ((indexOf - i) + 1);
		}
		spinnerModel.setStepSize(Integer.valueOf(i3));
		System.out.println(new StringBuilder(strings[55]).append(scaleFactor).toString());
	}

	private void notifyListeners() 
	{
		try 
		{
			if (!notifying) 
			{
			notifying = true;
				TransformEvent evt = null;
				TransformListener[] listeners;
				int len = (listeners = getTransformListeners()).length;
				for (int i = 0; i < len; i++) 
				{
					TransformListener listener = listeners[i];
                    if (evt == null) 
                    {
                    	evt = new TransformEvent(this);
                    }
                    listener.a(evt);
                }
				notifying = false;
            }
       } catch (Exception exception) 
		{
			AppLog.r.error(new StringBuilder(strings[32]).append(exception.getMessage()).toString());
		}
	notifying = false;
	}


	public SettingsStore getMatrix() 
	{
		return matrix;
	}

	public void setMatrix(SettingsStore matrix) 
	{
		this.matrix = matrix;
	}

	public Double parseValue(TransformMode transformMode) 
	{
		JFormattedTextField textField = getTextField2(spinner);
		Measure measure = null;
		String string = textField.getText();
		switch (ordinalMap()[transformMode.ordinal()]) 
		{
			case 1 :
			{
				measure = Resources.a(string, QuantityKind.LENGTH);
               break;
            }
			case 2 :
			{
               measure = AngleUnits.DEGREE.a(string, true);
               break;
            }
        }
        if (measure != null) 
        {
        	return Double.valueOf(measure.doubleValue());
        } 
        if (Counter.bQ() == 0) 
        {
        	sharedArray = new int[1];
        }
        return null;
	}

	public double getSpinnerValue() 
	{
		return spinnerModel.getNumber().doubleValue();
	}

	private static int[] sharedArray;

	public static void setSharedArray(int[] shared) 
	{
		sharedArray = shared;
	}
	
	public static int[] getSharedArray() 
	{
	     return sharedArray;
	}

	public double getScaleFactor() 
	{
		return scaleFactor;
	}

	public void applyStep(int step) 
	{
		Canvas canvas = host.k();
		if (canvas == null) 
		{
			return;
		}
		TransformMode transformMode;
		EditState editState = EditState.p();
		Component2 comp = Catalog.B();
		if (comp == null) 
		{
			return;
		}
		Geometry2.Vector3 vector3 = null;
		AppLog.r.debug(new StringBuilder(strings[51]).append(comp.H()).toString());
		if (Catalog.A() != null) 
		{
			AppLog.r.debug(new StringBuilder(strings[49]).append(Catalog.A().X()).toString());
		} 
		else 
		{
			AppLog.r.debug(new StringBuilder(strings[49]).append("").toString());
		}
		if ((transformMode = editState.transformMode) != 
				TransformMode.DEFAULT) 
		{
			Camera camera = canvas.b();
			if (this.mode.equals(strings[19])) 
			{
	            vector3 = new Geometry2.Vector3(camera.f());
			    vector3.negate();
			}
			else if (this.mode.equals(strings[22])) 
			{
				vector3 = new Geometry2.Vector3(camera.j());
			}
			else if (this.mode.equals(strings[44])) 
			{
            	vector3 = new Geometry2.Vector3(camera.h());
			}
			if (vector3 != null) 
			{
				if (comp.a(transformMode, (Viewport) null)) 
				{
					Double value = parseValue(transformMode);
					if (value != null) 
					{
						if (transformMode == TransformMode.ROTATE) 
						{
						   // degrees to radians
						   value = Double.valueOf(Math.PI/180 * value.doubleValue());
						}
					CacheHolder holder = CacheHolder.c();
					holder.a(transformMode, canvas, comp.a(transformMode, editState.r), 
						comp.cm());
					canvas.a(comp, vector3, step * value.doubleValue(), holder);
					comp.a(holder.b(), holder.y);
					comp.c0();
					}
				}
			}
		}
	}

	public void refreshInfo() 
	{
		host.k();
		int[] tempSharedArray = getSharedArray();
		String toolTip;
		switch (ordinalMap()[EditState.p().transformMode.ordinal()])
		{
			case 1 :
			{
				String labelFormat = new StringBuilder(strings[53]).append(Localizer.f(strings[23])).append(strings[48]).toString();
				String modeText = this.mode.replace(strings[41], "");
				this.infoLabel.setText(String.format(labelFormat, 
						Checks.a(Double.valueOf(this.getSpinnerValue())), modeText));
				toolTip = String.format(Localizer.f(strings[36]), LengthUnit.PIVOT.name());
				if (tempSharedArray != null) 
				{
					break;
				}
				setToolTipText(toolTip);
				return;
			}
			case 2 :
				break;
			default :
				return;
		}
		String labelFormat = new StringBuilder(strings[47]).append(Localizer.f(strings[16])).append(strings[21]).toString();
		String modeText = this.mode.replace(strings[2], "");
		this.infoLabel.setText(String.format(labelFormat, 
				Checks.a(this.getSpinnerValue(), AngleUnits.DEGREE), modeText));
		toolTip = String.format(Localizer.f(strings[25]), AngleUnits.DEGREE.name());
		if (tempSharedArray != null) 
		{
			return;
		}
		this.setToolTipText(toolTip);
	}
	
	public void onUpdate(Observable observable, Object obj) 
	{
		refreshInfo();
	}

	public JFormattedTextField getTextField2(JSpinner spinner) 
	{
		JComponent component = spinner.getEditor();
	        if(component instanceof JSpinner.DefaultEditor) 
	        {
	            return ((JSpinner.DefaultEditor)component).getTextField();
	        } else {
	        	System.err.println(new StringBuilder(strings[38]).append(spinner.getEditor().getClass())
	        			.append(strings[7]).toString());
	        			return null;
	        		}
	}
	
	/*
	 	Maps transform mode ordinals to switch cases, built lazily on first use.
	 */
	static int[] ordinalMap() 
	{
		int[] mode;
		if ((mode = ordinalCache) != null) 
		{
			return mode;
		}
		int[] table = new int[TransformMode.values().length];
		try 
		{
			table[TransformMode.DEFAULT.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError) 
		{
		}
		try 
		{
			table[TransformMode.ROTATE.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) 
		{
		}
		try 
		{
			table[TransformMode.TRANSLATE.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError) 
		{
		}
		ordinalCache = table;
		return table;
	}

	private static volatile int[] ordinalCache;

	private static final String[] strings;
	
	static 
	{
		String[] stringPool = new String[58];
	       int stringCounter = 0;
	       String encryptedData = "";
	       int len = "".length();
	       int offset = '\u0010';
	       int position = -1;
	       int seed = 59;
	       boolean lastPart = false;

	       setSharedArray((int[]) null);

	       // two length-prefixed chunk sequences, each chunk xored with the seed and a seven-value mask
	       while (true) 
	       {
	           if (encryptedData.isEmpty())
	           {
	               java.util.Arrays.fill(stringPool, stringCounter, stringPool.length, "");
	               break;
	           }
	           position++;
	           String subString = encryptedData.substring(position, position + offset);
	           char[] chars = subString.toCharArray();
	           int counter = 0;
	           do {
	               int mask;
	               switch (counter % 7) {
	                   case 0:
	                       mask = 57;
	                       break;
	                   case 1:
	                       mask = 55;
	                       break;
	                   case 2:
	                       mask = 100;
	                       break;
	                   case 3:
	                       mask = 56;
	                       break;
	                   case 4:
	                       mask = 72;
	                       break;
	                   case 5:
	                       mask = 127;
	                       break;
	                   default:
	                       mask = 3;
	               }
	               chars[counter] = (char) (chars[counter] ^ (seed ^ mask));
	               counter++;
	           } while (counter < chars.length);
	           stringPool[stringCounter++] = new String(chars).intern();
	           position += offset;
	           if (position < len) 
	           {
	               offset = encryptedData.charAt(position);
	               continue;
	           }
	           if (lastPart) 
	           {
	               break;
	           }
	           encryptedData = "";
	           len = "".length();
	           offset = '\u0005';
	           position = -1;
	           seed = 13;
	           lastPart = true;
	       }
	       strings = stringPool;
	       MODE_SELECT = strings[31];
	       MODE_SCALE = strings[15];
	       MODE_MOVE = strings[5];
	}
}
