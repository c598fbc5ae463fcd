/*
 * Checks the three transducers read from the untouched fixture: one with an angled wedge and a
 * rectangularly diced probe, one with a flat wedge and a circular element, and one with no wedge.
 * Wedges and dicings follow one pattern: type() names the kind, the matching view holds the
 * values, and the view of the other kind is null. Neither test edits CaptureModel.xml, so each
 * only opens the fresh copy that write produces.
 */
package fr.m2m.acquire.captureapi.transducer;

import static fr.m2m.acquire.captureapi.TestAcquisition.open;
import static fr.m2m.acquire.captureapi.TestAcquisition.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.m2m.capture.review.transducer.EDicingType;
import fr.m2m.capture.review.transducer.ETransducerReference;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.EWedgeType;
import fr.m2m.capture.review.transducer.IAngledWedge;
import fr.m2m.capture.review.transducer.IFlatWedge;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.IRectangularDicing;
import fr.m2m.capture.review.transducer.ITransducer;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AcquireTransducerTest {

	@TempDir
	Path tmp;

	@Test
	void transducerWithAngledWedgeAndPhasedArrayProbe() throws Exception {
		List<ITransducer> transducers = open(write(tmp)).getTransducers();
		assertEquals(3, transducers.size());
		ITransducer transducer = transducers.get(0);
		assertEquals("PA", transducer.getName());
		assertEquals(5, transducer.getFrequency());
		assertEquals(ETransducerReference.BEAM_EXIT_POINT, transducer.getReference());
		assertEquals(EWedgeType.ANGLED, transducer.getWedge().type());
		// An angled wedge has no flat view, just as a flat wedge below has no angled one.
		assertNull(transducer.getWedge().asFlatWedge());
		IAngledWedge wedge = transducer.getWedge().asAngledWedge();
		assertEquals(40, wedge.getLength());
		assertEquals(11, wedge.getBeamExitOffset());
		assertEquals(14, wedge.getOrthoHeight());
		assertEquals(36, wedge.getIncidentAngle());
		assertEquals(55, wedge.getRefractedAngle());
		assertEquals(EWaveType.SW, wedge.getWaveType());
		assertEquals("Rexolite", wedge.getSpecimenMaterial().getName());

		IProbe probe = transducer.getProbes().get(0);
		assertEquals(90, probe.getSpinAngle());
		assertEquals(2, probe.getTiltAngle());
		assertEquals(1.5, probe.getOffset());
		// Elements 0 and 1 go to channels 4 and 3, so channel numbers need not follow element
		// order.
		assertEquals(Map.of(0, 4, 1, 3), probe.getElementToChannelMap());
		assertEquals(EDicingType.RECTANGULAR, probe.getElementDicing().type());
		assertEquals(2, probe.getElementDicing().getElementCount());
		IRectangularDicing dicing = probe.getElementDicing().asRectangularDicing();
		assertEquals(0.6, dicing.getLongitudinalPitch());
		assertEquals(0.1, dicing.getLongitudinalGap());
		assertEquals(1, dicing.getTransversalElementCount());
		assertEquals(0.2, dicing.getTransversalGap());
		assertEquals(List.of(0, 1), dicing.getElements());
		// Element 0 is disabled and element 1 defective, yet both keep a gain, +0.5 and −0.5, so
		// the gain map covers elements outside the usable set.
		assertEquals(Set.of(0), probe.getElementBalacing().getDisabledElements());
		assertEquals(Set.of(1), probe.getElementBalacing().getDefectiveElements());
		assertEquals(Map.of(0, 0.5, 1, -0.5), probe.getElementBalacing().getGainMap());
	}

	@Test
	void flatWedgeCircularDicingAndNoWedge() throws Exception {
		List<ITransducer> transducers = open(write(tmp)).getTransducers();
		ITransducer transducer = transducers.get(1);
		assertEquals("Acquire Probe 2", transducer.getName());
		assertEquals(ETransducerReference.FRONT, transducer.getReference());
		assertEquals(EWedgeType.FLAT, transducer.getWedge().type());
		assertNull(transducer.getWedge().asAngledWedge());
		IFlatWedge wedge = transducer.getWedge().asFlatWedge();
		assertEquals(5, wedge.getHeight());
		assertEquals(25, wedge.getLength());
		assertEquals(20, wedge.getWidth());
		assertEquals(2, wedge.getBeamExitOffset());
		assertEquals(2480, wedge.getLWSpeed());
		IProbe probe = transducer.getProbes().get(0);
		assertEquals(EDicingType.CIRCULAR, probe.getElementDicing().type());
		assertNull(probe.getElementDicing().asRectangularDicing());
		assertEquals(6.35, probe.getElementDicing().asCircularDicing().getDiameter());
		// The circular probe's balancing holds a single gain, 0.0 for element 0, and an empty
		// disabled set rather than null.
		assertEquals(Map.of(0, 0.0), probe.getElementBalacing().getGainMap());
		assertEquals(Set.of(), probe.getElementBalacing().getDisabledElements());

		assertEquals(ETransducerReference.BACK, transducers.get(2).getReference());
		// Without a wedge, getWedge gives null, so type() cannot be read on it.
		assertNull(transducers.get(2).getWedge());
	}
}
