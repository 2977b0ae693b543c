/*
 * Keeps a tree of page nodes built from a list of items and turns document events into page-tree
 * notifications. The constructor and the import and restore handlers all go through loadPages,
 * which discards the old root and builds a new one. Handlers read the event's Document4 and other
 * values by keys from the static strings table, update the tree where needed, then pass an
 * EventParams holding this tree and that Document4 to each PageTreeListener.
 */
package unnamed;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

public class PageTree implements PageEventHandler {

	private ListenerRegistry registry = new ListenerRegistry();
	public ListenerRegistry getRegistry() { return registry; }


	/**
	 * getListeners on this list returns a new array on each call, so every dispatch loop works on
	 * a snapshot, and a listener removed during a loop still receives the current event.
	 */
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * The pages are organized into a tree structure (which we keep here)
	 */
	protected PageNode rootNode = null;


	protected AppContext2 context;
	public AppContext2 getContext() { return context; }

	/**
	 * Set only by the constructor; the handlers forward the Document4 carried by each event rather
	 * than this field.
	 */
	protected Document4 store=null;


    private static final String[] strings;

	// The key table is stored as XOR-masked, length-prefixed parts.
	static {
		String[] vals = new String[8];
		int n=0;
		String packed = "";
		int packedLength = packed.length();
		char partLength = '\n';
		int key = 23;
		boolean lastPart = false;
		int pos = -1;
		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(vals, n, vals.length, ""); break; }
			pos++;
			vals[n++] = decode(packed.substring(pos, pos + partLength), key);
			pos += partLength;
			if (pos < packedLength) {
				partLength = packed.charAt(pos);
			} else if (!lastPart) {
				packed = "";
				packedLength = packed.length();
				partLength = '\t';
				key = 50;
				lastPart = true;
				pos = -1;
			} else {
				break;
			}
		}
		strings=vals;
	}

	/**
	 * Each char is XORed with key XOR a mask picked by position modulo 7, so index 9 uses the
	 * index-2 mask; applying the same step twice restores the input, and interning lets equal keys
	 * share one instance.
	 */
	private static String decode(String part, int key) {
		char[] data = part.toCharArray();
		int j = 0;
		do {
			int mask;
			switch (j % 7) {
			case 0:
				mask = 59;
				break;
			case 1:
				mask = 124;
				break;
			case 2:
				mask = 18;
				break;
			case 3:
				mask = 78;
				break;
			case 4:
				mask = 101;
				break;
			case 5:
				mask = 89;
				break;
			default:
				mask = 25;
				break;
			}
			data[j] = (char) (data[j] ^ (key ^ mask));
			j++;
		} while (j < data.length);
		return new String(data).intern();
	}


	public Document4 getStore() { return store; }

	/**
	 * The tree is built here, so rootNode is non-null once construction finishes and getTreeView
	 * can be called.
	 */
	public PageTree(Document4 store, AppContext2 appContext, ArrayList<NamedItem> pages2) {
		this.store = store;
		this.context = appContext;

		loadPages(pages2);
	}

	
	/**
	 * Adds the eventListener to the list of listeners for this PageTree
	 */
	public void addListener(PageTreeListener eventListener) {
		// EventListenerList keeps duplicates, so this identity scan stops one listener from being
		// registered, and then notified, twice.
		PageTreeListener[] registered = this.listeners.getListeners(PageTreeListener.class);
		for (int i = 0; i < registered.length; i++) {
			if (registered[i] == eventListener)
				return;
		}
		this.listeners.add(PageTreeListener.class, eventListener);
	}
	
	/**
	 * Removes an eventListener from the list of listeners for this PageTree 
	 */
	public void removeListener(PageTreeListener eventListener) {
		this.listeners.remove(PageTreeListener.class, eventListener);
	}
	
	/**
	 * Returns all registered listeners
	 */
	public PageTreeListener[] getListeners() {
		return this.listeners.getListeners(PageTreeListener.class);
	}

	public TreeView getTreeView() {
		TreeView view= rootNode.o(true);
		return view;
	}

	public void loadPages(ArrayList<NamedItem> items) {
		// The new root is made before the null check, so a null list leaves an empty tree instead
		// of the old one.
		rootNode = new PageNode(this);
		rootNode.a((NamedItem) null);
		if (items == null) return;
		for (NamedItem p: items) {
			PageNode x = new PageNode(this);
			x.a(p);
			rootNode.b(x);
		}
	}
	
	
	@Override
	public void onImport(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		ArrayList<NamedItem> pages = (ArrayList<NamedItem>)eventData.a(strings[0]);
		// A missing list ends the handler before any rebuild or notification.
		if (pages == null) return;
		loadPages(pages); // re-build the tree
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			for (PageTreeListener l : this.getListeners()) {
				l.onPageAdded(ev);
			}
		}
	}

	@Override
	public void onCheck(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
	}

	
	@Override
	public void onSelect(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[2]);
	}

	
	@Override
	public void onFocus(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		// Focus leaves the tree unchanged and only re-sends onPageAdded to the listeners.
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			for (PageTreeListener l : this.getListeners()) {
				l.onPageAdded(ev);
			}
		}
	}

	@Override
	public void onLoad(EventData eventData) {
		
	}

	@Override
	public void onCreate(EventData eventData) {
		
	}

	@Override
	public void onOpen(EventData eventData) {
		
	}

	@Override
	public void onClose(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			for (PageTreeListener l : this.getListeners()) {
				l.onPageClosed(ev);
			}
		}
	}


	@Override
	public void onDirty(EventData eventData) {
		
	}


	@Override
	public void onBegin(EventData eventData) {
		
	}


	@Override
	public void onEnd(EventData eventData) {
		
	}


	@Override
	public void onReset(EventData eventData) {
		
	}


	@Override
	public void onRestore(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		// Restore reads its list under a different key from import but follows the same null rule
		// and full rebuild.
		ArrayList<NamedItem> p = (ArrayList<NamedItem>)eventData.a(strings[1]);
		if (p == null) return;
		loadPages(p);
		

		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			for (PageTreeListener l : this.getListeners()) {
				l.onPageAdded(ev);
			}
		}
	}


	@Override
	public void onPageRemoved(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		// A missing item stops the handler with no notification; otherwise the item goes to the
		// root before listeners hear of it, and the value under strings[7] is copied from the
		// incoming event.
		NamedItem p = (NamedItem)eventData.a(strings[4]);
		if(p == null) return;
		rootNode.b(p);
		
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[5], this);
			ev.a(strings[3], s);
			ev.a(strings[7], eventData.a(strings[7]));
			for (PageTreeListener l : this.getListeners()) {
				l.onPageRemoved(ev);
			}
		}
	}


	@Override
	public void onPageChanged(EventData eventData) {
		
		Document4 s = (Document4)eventData.a(strings[3]); 
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			// The tree is left as it is; the value under strings[7] is copied through unchanged to
			// onPageChanged.
			ev.a(strings[7], eventData.a(strings[7]));
			for (PageTreeListener l : this.getListeners()) {
				l.onPageChanged(ev);
			}
		}
	}


	@Override
	public void onRelocate(EventData eventData) {
		Document4 s = (Document4)eventData.a(strings[3]);
		// The value under strings[7] serves as the moved item: it is given to the root's d and
		// then copied into the params for onPageMoved.
		NamedItem p = (NamedItem)eventData.a(strings[7]);
		if (p == null) return;
		rootNode.d(p);
		if (this.getListeners() != null && this.getListeners().length > 0) {
			EventParams ev = new EventParams();
			ev.a(strings[6], this);
			ev.a(strings[3], s);
			ev.a(strings[7], eventData.a(strings[7]));
			for (PageTreeListener l : this.getListeners()) {
				l.onPageMoved(ev);
			}
		}
	}

	@Override
	public void onPrint(EventData eventData) {
	}

	@Override
	public void onExport(EventData eventData) {
	}


	@Override
	public void onRename(EventData eventData) {
		
	}


	@Override
	public void onReorder(EventData eventData) {
		
	}


	@Override
	public void onMove(EventData eventData) {
	}


	@Override
	public void onRefresh(EventData eventData) {
	}


	@Override
	public void onUpdate(EventData eventData) {
	}


}
