/*
 * Exposes one trajectory of the mechanical parameters as a scan axis. Its step is reported as an
 * absolute value, and its sign carries the direction. When the step is negative and start exceeds
 * end, start and end are swapped so the range runs from low to high.
 */
package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.EAxisSign;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scanner.IEncodedAxis;

public class AcquireScanAxis implements IScanAxis {
	public IM2kData.IParametresMecanique.ITrajectoire model;
	public EAxisDirection direction;
	public IEncodedAxis axis;
	
	public AcquireScanAxis(IM2kData.IParametresMecanique.ITrajectoire model, IEncodedAxis axis,
			EAxisDirection direction) {
		this.model = model;
		this.direction = direction;
		this.axis = axis;
	}

	@Override
	public EAxisDirection getDirection() {
		return direction;
	}

	@Override
	public EAxisSign getSign() {
		// A zero step counts as NEGATIVE, because only a strictly positive step gives POSITIVE.
		if(model.getPas() > 0){
			return EAxisSign.POSITIVE;
		} else {
			return EAxisSign.NEGATIVE;
		}
	}

	@Override
	public double getStart() {
		// Example: debut 100, fin 0 and pas -5 give start 0, end 100 and step 5. With pas 5 and
		// the same bounds, no swap happens, so start stays 100.
		if(model.getPas() < 0 && model.getDebut() > model.getFin()){
			return model.getFin();
		} else {
			return model.getDebut();
		}
	}

	@Override
	public double getEnd() {
		// Uses the same condition as getStart, so the two bounds are always swapped together.
		if(model.getPas() < 0 && model.getDebut() > model.getFin()){
			return model.getDebut();
		} else {
			return model.getFin();
		}
	}

	@Override
	public double getStep() {
		return Math.abs(model.getPas());
	}

	@Override
	public IEncodedAxis getEncodedAxis() {
		return this.axis;
	}

}
