// Stand-in for the CAPTURE review API (the host software, not rebuilt): declarations only.
package fr.m2m.capture.review;

import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.IFrameAccess;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface IAcquisition {

	boolean isSnapshot();

	String getName();

	String getCreationSoftwareVersion();

	Date getCreationDate();

	String getLastModificationSoftwareVersion();

	Date getLastModificationDate();

	long getSize();

	int getCompressionFactor();

	Set<Integer> getTriggerIds();

	IHardware getHardware();

	List<ISalvo> getSalvos();

	ISpecimen getSpecimen();

	List<ITransducer> getTransducers();

	IScan getScan();

	IScanner getScanner();

	ICaptureReport getReport();

	IFrameAccess getFrameAccess();

	void close() throws IOException;
}
