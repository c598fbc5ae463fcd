// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.transducer;

import fr.m2m.capture.review.ELang;

import java.util.List;

public interface ITransducer {

	String getName();

	String getName(ELang lang);

	double getFrequency();

	ETransducerReference getReference();

	IWedge getWedge();

	List<IProbe> getProbes();
}
