package fr.m2m.acquire.captureapi.transducer;

import fr.m2m.acquire.capturemodel.ElementDicing;
import fr.m2m.capture.review.transducer.EDicingType;
import fr.m2m.capture.review.transducer.ICircularDicing;
import fr.m2m.capture.review.transducer.IElementDicing;
import fr.m2m.capture.review.transducer.IRectangularDicing;

/**
 * Implementation of interface IElementDicing interface
 */
public class AcquireElementDicing implements IElementDicing {

	public ElementDicing model;
	public AcquireRectangularDicing rect;
	public AcquireCircularDicing circ;

	public void setModel(final ElementDicing model) {
		this.model = model;
	}

	/**
	 * @return value of the count of elements (if it's a phased array type
	 *         probe)
	 */
	@Override
	public int getElementCount() {
		return model.getElementCount();
	}

	/**
	 * @return type of the dicing method of the probe
	 */
	@Override
	public EDicingType type() {
		switch (model.getType()) {
		case 0:
			return EDicingType.RECTANGULAR;
		case 1:
			return EDicingType.CIRCULAR;
		default:
			throw new RuntimeException("Unknown dicing type");
		}
	}

	/**
	 * @return rectangular dicing model
	 */
	@Override
	public IRectangularDicing asRectangularDicing() {
		if (rect == null && type() == EDicingType.RECTANGULAR) {
			rect = new AcquireRectangularDicing();
			rect.setModel(model.getRectangularDicing());
		}
		return rect;
	}

	/**
	 * @return circular dicing model
	 */
	@Override
	public ICircularDicing asCircularDicing() {
		if (circ == null && type() == EDicingType.CIRCULAR) {
			circ = new AcquireCircularDicing();
			circ.setModel(model.getCircularDicing());
		}
		return circ;
	}
}
