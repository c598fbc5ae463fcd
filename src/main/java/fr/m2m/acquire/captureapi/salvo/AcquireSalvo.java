/*
 * Base of the standard, TFM and ATFM salvos. It exposes one rafale through the salvo, pulse and
 * digitization interfaces at once, which is why getPulse and getDigitization return this.
 * setModels must run before any getter, because almost every value is read on demand from
 * rafSource or transducer. Gain and sweep are created on first request and then reused. The as
 * methods return null here, and each subclass returns itself from its matching one.
 */
package fr.m2m.acquire.captureapi.salvo;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.gain.AcquireGain;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.captureapi.sweep.AcquireSweep;
import fr.m2m.acquire.capturemodel.SalvoSweep;
import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.gain.IGain;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.salvo.ESignalForm;
import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IDigitization;
import fr.m2m.capture.review.salvo.IPulse;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;

public abstract class AcquireSalvo implements ISalvo, IPulse, IDigitization {
	
	public AcquireAcquisition root;
	public IM2kData.IRafale rafSource;
	public IM2kData rootAcquire;

	public ITransducer transducer;
	public AcquireGain gain;
	public AcquireSweep sweep;
	public SalvoSweep modelSweep;

	public void setModels(AcquireAcquisition root, IM2kData rootAcquire, IM2kData.IRafale rafSource, SalvoSweep modelSweep, ITransducer transducer) {
		this.root = root;
		this.rafSource = rafSource;
		this.rootAcquire = rootAcquire;
		this.transducer = transducer;
		this.modelSweep = modelSweep;
	}
	
	// ISalvo
	
	@Override
	public String getName() {
		return "Salvo : " + rafSource.getIndex();
	}

	@Override
	public String getName(ELang lang) {
		// The language is ignored, so every language gets the same index-based name.
		return getName();
	}

	@Override
	public IProbe getEmitter() {
		// Emitter and receiver both come from the first probe of the transducer, so they are the
		// same probe.
		return transducer.getProbes().get(0);
	}

	@Override
	public IPulse getPulse() {
		return this;
	}

	@Override
	public IProbe getReceiver() {
		return transducer.getProbes().get(0);
	}

	@Override
	public IDigitization getDigitization() {
		return this;
	}

	@Override
	public IGain getGain() {
		if (gain == null) {
			gain = new AcquireGain(rafSource);
		}
		return gain;
	}

	@Override
	public ISweep getSweep() {
		if (sweep == null) {
			// The sweep is built from the root, model sweep and rafale as they stand at the first
			// call; later setModels calls do not rebuild it.
			sweep = new AcquireSweep(root, modelSweep, rafSource);
		}
		return sweep;
	}

	
	// Salvo type
	@Override
	public IStandardSalvo asStandardSalvo() {
		// default impl
		return null;
	}
	
	@Override
	public ITfmSalvo asTfmSalvo() {
		// default impl
		return null;
	}
	
	@Override
	public IAtfmSalvo asAtfmSalvo() {
		// default impl
		return null;
	}

	
	// IPulse

	@Override
	public double getVoltage() {
		return rafSource.getParametresGeneraux().getTensionEmmission();
	}

	@Override
	public double getWidth() {
		return rafSource.getParametresGeneraux().getLargeurPulse();
	}

	// IDigitization
	
	@Override
	public double getDigitStart() {
		return rafSource.getParametresGeneraux().getRetardNumerisation();
	}

	@Override
	public double getDigitEnd() {
		// The end is the start plus the length, so a delay of 10 and a length of 50 give 60.
		return rafSource.getParametresGeneraux().getRetardNumerisation() + rafSource.getParametresGeneraux().getLongueurNumerisation();
	}

	@Override
	public double getDigitStep() {
		// The step is one million divided by the real digitizing frequency: a frequency of
		// 100,000,000 gives 0.01.
		return 1E06/rafSource.getParametresGeneraux().getFrequenceNumReelle();
	}

	@Override
	public double getTimeOffset() {
		return rafSource.getOffsetDisplayAscan();
	}

	@Override
	public IGate getDigitGate() {
		return null;
	}

	// Intern
	
	public ITransducer getTransducer() {
		return transducer;
	}

	public IM2kData.IRafale getRafale() {
		return rafSource;
	}
	
	public ESignalForm getSignalForm() {
		// Envelope is checked before rectified, so when both flags are set the result is ENVELOPE;
		// with neither flag set it is WAVE.
		if (rafSource.getParametresGeneraux().getModeEnveloppe()) {
			return ESignalForm.ENVELOPE;
		}
		if (rafSource.getParametresGeneraux().getModeRedresse()) {
			return ESignalForm.RECTIFIED;
		}
		return ESignalForm.WAVE;
	}

}
