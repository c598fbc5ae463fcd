/*
 * Provides time-scan values from the first trajectory of the root's mechanical parameters. Each
 * getRecording call returns a new timed recording for the acquisition.
 */
package fr.m2m.acquire.captureapi.scan;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.scan.IScanRecording;
import fr.m2m.capture.review.scan.ITimedScan;

public class AcquireTimeScan extends AAcquireScan implements ITimedScan {

	public AcquireTimeScan(IM2kData root, AcquireAcquisition acquisition) {
		super(root, acquisition);
	}

	@Override
	public double getDuration() {
		IM2kData.IParametresMecanique.ITrajectoire t = this.root.getParametresMecanique().getTrajectoires(0);
		// Example: debut 2 and fin 12 give a duration of 10. No absolute value is taken, so fin
		// below debut yields a negative duration.
		return t.getFin() - t.getDebut();
	}

	@Override
	public double getStep() {
		IM2kData.IParametresMecanique.ITrajectoire t = this.root.getParametresMecanique().getTrajectoires(0);
		// Unlike AcquireScanAxis.getStep, the step is returned with its sign.
		return t.getPas();
	}

	@Override
	public IScanRecording getRecording() {
		return new AcquireTimeScanRecording(this.acquisition);
	}

}
