/*
 * Adapts one TFM rafale to the TFM salvo interface by adding a recording and an imaging area to
 * the salvo base. Both are built in setModels after the base fields are set. The mode is read from
 * the model sweep on each call and mapped to an ETfmMode value. The salvo always reports non-PCI
 * and returns null for both color maps.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.capturemodel.SalvoSweep;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.salvo.ESalvoType;
import fr.m2m.capture.review.salvo.ETfmMode;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.transducer.ITransducer;

public class AcquireTFMSalvo extends AcquireSalvo implements ITfmSalvo {

	public AcquireTfmRecording acquireTfmRecording;
	public AcquireTfmArea tfmArea;



	@Override
	public void setModels(AcquireAcquisition root, IM2kData rootAcquire, IM2kData.IRafale rafSource, SalvoSweep modelSweep, ITransducer transducer) {
		super.setModels(root, rootAcquire, rafSource, modelSweep, transducer);
		init();
	}

	private void init() {
		// As in the ATFM salvo, the recording uses the rafale index as its salvo id and image id
		// 0.
		acquireTfmRecording = new AcquireTfmRecording(root, rafSource.getIndex(), 0);
		tfmArea = new AcquireTfmArea(rafSource, root.getCaptureModel());
	}

	@Override
	public ETfmMode getMode() {
		// Codes 0, 1, 3 and 4, and any code outside 0 to 11, give LL; each other code maps to its
		// own mode, so 5 gives LLL and 11 gives LTT.
		switch(modelSweep.getModeTFM()) {
			case 0: return ETfmMode.LL;
			case 1: return ETfmMode.LL;
			case 2: return ETfmMode.TT;
			case 3: return ETfmMode.LL;
			case 4: return ETfmMode.LL;
			case 5: return ETfmMode.LLL;
			case 6: return ETfmMode.TTT;
			case 7: return ETfmMode.LLLL;
			case 8: return ETfmMode.TTTT;
			case 9: return ETfmMode.TLT;
			case 10: return ETfmMode.TLL;
			case 11: return ETfmMode.LTT;
			default: return ETfmMode.LL;
		}
	}

	@Override
	public boolean isPci() {
		return false;
	}

	@Override
	public ITfmArea getArea() {
		return tfmArea;
	}

	@Override
	public IColorMap getImageValueColorMap() {
		return null;
	}

	@Override
	public IColorMap getImageDepthColorMap() {
		return null;
	}

	@Override
	public ITfmRecording getRecording() {
		return acquireTfmRecording;
	}


	// Salvo type

	@Override
	public ITfmSalvo asTfmSalvo() {
		return this;
	}

	@Override
	public ESalvoType type() {
		return ESalvoType.TFM;
	}
}
