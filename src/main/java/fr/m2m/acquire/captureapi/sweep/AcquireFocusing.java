/*
 * Stands for a focusing setting that answers no queries. Each of its four methods throws
 * UnsupportedOperationException, so callers must not ask this object for its type or for a typed
 * view.
 */
package fr.m2m.acquire.captureapi.sweep;

import fr.m2m.capture.review.sweep.EFocusingType;
import fr.m2m.capture.review.sweep.IFocusing;
import fr.m2m.capture.review.sweep.IProjectionFocusing;
import fr.m2m.capture.review.sweep.ISoundpathFocusing;
import fr.m2m.capture.review.sweep.ITrueDepthFocusing;

public class AcquireFocusing implements IFocusing {

	@Override
	public EFocusingType type() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ITrueDepthFocusing asTrueDepthFocusing() {
		throw new UnsupportedOperationException();
	}

	@Override
	public IProjectionFocusing asProjectionFocusing() {
		throw new UnsupportedOperationException();
	}

	@Override
	public ISoundpathFocusing asSoundPathFocusing() {
		throw new UnsupportedOperationException();
	}

}
