// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.specimen.EGeometryFace;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public interface IScan {

	IReference getSpecimenReference();

	IReference getGroupScanReference();

	List<ITransducer> getTransducers();

	IReference getTransducerScanReference(ITransducer transducer);

	EAxisDirection getMainAxisDirection();

	EAxisSign getMainAxisSign();

	EAxisDirection getSecondAxisDirection();

	EAxisSign getSecondAxisSign();

	double getGroupOffset(EAxisDirection direction);

	double getTransducerOffset(ITransducer transducer, EAxisDirection direction);

	double getTransducerOrientation(ITransducer transducer);

	IGeometry getInspectedGeometry(ITransducer transducer);

	EGeometryFace getInspectedFace(ITransducer transducer);

	IScanRecording getRecording();
}
