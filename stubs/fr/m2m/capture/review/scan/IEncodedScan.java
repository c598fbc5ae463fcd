// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.transducer.ITransducer;

public interface IEncodedScan extends IScan {

	IScanAxis getMainAxis();

	IScanAxis getSecondAxis();

	ILocalPoint getPosition(double mainAxisPosition, double secondAxisPosition);

	double getMainAxisProjection(ILocalPoint position);

	double getSecondAxisProjection(ILocalPoint position);

	IReference getGroupScanReference(double mainPosition, double secondPosition);

	IReference getTransducerScanReference(ITransducer transducer, double mainPosition, double secondPosition);

	IReference getTransducerScanReference(ITransducer transducer, double mainPosition, double secondPosition, double thirdPosition);
}
