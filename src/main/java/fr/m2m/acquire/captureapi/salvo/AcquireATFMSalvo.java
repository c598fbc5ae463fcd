/*
 * Adapts one ATFM rafale to the ATFM salvo interface by adding one recording, a profile area and a
 * specimen area to the shared salvo base. setModels stores the sources through the base class and
 * only then builds these three parts, so the getters return null until it has run. Every color-map
 * getter returns null.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.SalvoSweep;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.IAtfmRecording;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.transducer.ITransducer;

public class AcquireATFMSalvo extends AcquireSalvo implements IAtfmSalvo {

	public AcquireATfmRecording acquireATfmRecording;
	public AcquireAtfmProfileArea tfmProfileArea;
	public AcquireTfmArea tfmSpecimenArea;


	@Override
	public void setModels(AcquireAcquisition root, IM2kData rootAcquire, IM2kData.IRafale rafSource, SalvoSweep modelSweep, ITransducer transducer) {
		super.setModels(root, rootAcquire, rafSource, modelSweep, transducer);
		init();
	}

	private void init() {
		// The recording uses the rafale index as its salvo id and image id 0.
		acquireATfmRecording = new AcquireATfmRecording(root, rafSource.getIndex(), 0);
		tfmProfileArea = new AcquireAtfmProfileArea(rafSource, root.getCaptureModel());
		// The specimen area is the same area type the TFM salvo uses, built from the same rafale
		// and capture model.
		tfmSpecimenArea = new AcquireTfmArea(rafSource, root.getCaptureModel());
	}

	@Override
	public ITfmArea getProfileArea() {
		return tfmProfileArea;
	}

	@Override
	public ITfmArea getSpecimenArea() {
		return tfmSpecimenArea;
	}

	@Override
	public IColorMap getProfileValueColorMap() {
		return null;
	}

	@Override
	public IColorMap getProfileDepthColorMap() {
		return null;
	}

	@Override
	public IColorMap getSpecimenValueColorMap() {
		return null;
	}

	@Override
	public IColorMap getSpecimenDepthColorMap() {
		return null;
	}

	@Override
	public IAtfmRecording getRecording() {
		return acquireATfmRecording;
	}

	@Override
	public IAtfmSalvo asAtfmSalvo() {
		return this;
	}

	@Override
	public ESalvoType type() {
		return ESalvoType.ATFM;
	}

}
