package unnamed;

import java.util.Date;

/** An item with a position, as a record of the database: its identity, flags, dates and texts. */
public interface PositionableItem {
	long getItemId();

	String getKeys2();

	int getLayerIndex();

	String getName2();

	int getOrder();

	Object getOwner();

	Date getCreated();

	Date getModified();

	boolean isLocked();

	boolean isHidden();

	boolean isFrozen();

	boolean isPrinted();

	boolean isExported();

	String getComment();

	String getNote();

	boolean isArchived();

	String getCategory();

	Object getMaterial();

	String getSupplier();

	SceneNode getStyleRef();

	int getTypeCode();
}
