package unnamed;

import java.util.EventListener;

/** Is told when the nudge panel (TransformPanel) has moved or turned a part. */
public interface TransformListener extends EventListener {
	void a(TransformEvent evt);
}
