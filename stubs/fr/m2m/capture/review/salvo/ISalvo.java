// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.ELang;
import fr.m2m.capture.review.gain.IGain;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IProbe;

public interface ISalvo {

	String getName();

	String getName(ELang lang);

	ESalvoType type();

	IProbe getEmitter();

	IProbe getReceiver();

	IPulse getPulse();

	IDigitization getDigitization();

	IGain getGain();

	ISweep getSweep();

	IStandardSalvo asStandardSalvo();

	ITfmSalvo asTfmSalvo();

	IAtfmSalvo asAtfmSalvo();
}
