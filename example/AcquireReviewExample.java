/*
 * Checks an acquisition folder and opens it, then prints its metadata: versions, hardware,
 * specimen, transducers, salvos and scan. After that it walks each trigger, printing the scan
 * position and every salvo's recorded data for that trigger. Every helper formats its item through
 * print, which emits one line per item, so the output follows the order of the calls in main. The
 * check must pass and the open must succeed before anything is read, and close is called only once
 * every trigger has been read.
 */
import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.geom.LocalPoint;
import fr.m2m.acquire.captureapi.salvo.AcquireSalvo;
import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.data.standard.ISampleData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.ISoundpathRange;
import fr.m2m.capture.review.geometry.IGlobalPoint;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.geometry.IVector;
import fr.m2m.capture.review.salvo.IAtfmRecording;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmArea;
import fr.m2m.capture.review.salvo.ITfmRecording;
import fr.m2m.capture.review.salvo.ITofdSettings;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scan.IScanAxis;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.scanner.IEncodedAxis;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.IWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.specimen.IWeldChamfer;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IElementDicing;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.IWedge;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.IntToDoubleFunction;

/**
 * Does the host's part (the CAPTURE review software, not rebuilt): checks and opens an acquisition folder, then walks
 * the review API and reads each trigger's data. One line per item: its name, then its values.
 */
public class AcquireReviewExample {

	public static void main(String[] args) throws IOException, CaptureAcqCorruptedException {
		// The first argument is the acquisition folder; with no arguments the relative sample path
		// is used, so the default resolves against the working directory.
		File folder = new File(args.length > 0 ? args[0] : "example/sample.acquire_data");
		EAcquisitionStatus status = AcquireAcquisition.check(folder);
		print("check", folder, status);
		// Any status other than VALID stops the run with exit code 1 before the constructor is
		// called, so a corrupted folder is never opened.
		if (status != EAcquisitionStatus.VALID) {
			System.exit(1);
		}
		// All three version strings are read straight from the folder or the library and do not
		// need an open acquisition.
		print("versions", "software", AcquireAcquisition.readSoftwareVersion(folder), "acquire", AcquireAcquisition.readAcquireSoftwareVersion(folder), "library", AcquireAcquisition.getCurrentLibVersion());
		AcquireAcquisition acquisition = new AcquireAcquisition(folder);
		// Whether the constructor managed to open the acquisition is reported through
		// isFileOpenSuccessfull, so the check must come before any getter is used.
		if (!acquisition.isFileOpenSuccessfull()) {
			print("open", folder, "failed");
			System.exit(1);
		}
		print("acquisition", acquisition.getName(), acquisition.getCreationDate(), "size", acquisition.getSize(), "triggers", acquisition.getTriggerIds().size(), "compression", acquisition.getCompressionFactor(), "created with", acquisition.getCreationSoftwareVersion(), "modified with", acquisition.getLastModificationSoftwareVersion());
		print("hardware", acquisition.getHardware().getSerialNumber(), acquisition.getHardware().getProductType());
		specimen(acquisition.getSpecimen());
		for (ITransducer transducer : acquisition.getTransducers()) {
			transducer(transducer);
		}
		for (ISalvo salvo : acquisition.getSalvos()) {
			salvo(salvo);
		}
		// The scan summary is printed once, before the per-trigger loop, because the loop below
		// only reads positions and data.
		scan(acquisition);
		for (int trigger : acquisition.getTriggerIds()) {
			// The scan's concrete type picks the position: an encoded scan gives main and second
			// axis coordinates, and any other scan is read as timed. A new data access object is
			// created for each of these reads.
			if (acquisition.getScan() instanceof IEncodedScan) {
				print("trigger " + trigger + " position", acquisition.getScan().getRecording().createEncodedScanAccess().getEncodedPosition(trigger).getMainAxisCoord(), acquisition.getScan().getRecording().createEncodedScanAccess().getEncodedPosition(trigger).getSecondAxisCoord());
			} else {
				print("trigger " + trigger + " time", acquisition.getScan().getRecording().createTimedScanDataAccess().getTimedPosition(trigger).getTime());
			}
			// The output is grouped by trigger first and by salvo second, so each trigger's lines
			// for all salvos come together.
			for (ISalvo salvo : acquisition.getSalvos()) {
				data(salvo, trigger);
			}
		}
		// Closing comes after the trigger loop because every data access above reads through the
		// open acquisition.
		acquisition.close();
	}

	/**
	 * Prints the specimen's geometry, its material and its optional weld, choosing the typed view
	 * that matches each type() value.
	 */
	private static void specimen(ISpecimen specimen) {
		IGeometry geometry = specimen.getGeometry();
		print("specimen", specimen.getName(), geometry.type(), "thickness", geometry.getThickness());
		switch (geometry.type()) {
		case PLANE:
			print("plane", "length", geometry.asPlane().getLength(), "width", geometry.asPlane().getWidth());
			break;
		case CYLINDER:
			print("cylinder", "length", geometry.asCylinder().getLength(), "radii", geometry.asCylinder().getExternalRadius(), geometry.asCylinder().getInternalRadius(), "opening", geometry.asCylinder().getOpeningAngle());
			break;
		// Any geometry type other than PLANE or CYLINDER is read through asAssembly, which prints
		// the types of the main and secondary geometries.
		default:
			print("assembly", geometry.asAssembly().getMainGeometry().type(), geometry.asAssembly().getSecondaryGeometry().type(), "weld angle", geometry.asAssembly().getWeldAngle(), "offset", geometry.asAssembly().getWeldOffset());
		}
		print("material", specimen.getMaterial().getName(), "LW", specimen.getMaterial().getLWSpeed(), "SW", specimen.getMaterial().getSWSpeed(), "density", specimen.getMaterial().getDensity());
		IWeld weld = specimen.getWeld();
		// A specimen without a weld stops here, so none of the weld lines are printed.
		if (weld == null) {
			return;
		}
		print("weld", weld.type(), "gap", weld.getGap());
		switch (weld.type()) {
		case BASIC:
			print("basic weld", weld.asBasicWeld().getSymmetry(), weld.asBasicWeld().getOrientation());
			chamfer("top chamfer", weld.asBasicWeld().getTopChamfer());
			chamfer("bottom chamfer", weld.asBasicWeld().getBottomChamfer());
			// The heat-affected zone is optional on a basic weld, so its line appears only when
			// getHaz returns a value.
			if (weld.asBasicWeld().getHaz() != null) {
				print("haz", weld.asBasicWeld().getHaz().getType(), weld.asBasicWeld().getHaz().getWidth());
			}
			break;
		case TEE:
			chamfer("left chamfer", weld.asTeeWeld().getLeftChamfer());
			chamfer("right chamfer", weld.asTeeWeld().getRightChamfer());
			bead("left bead", weld.asTeeWeld().getLeftBead());
			bead("right bead", weld.asTeeWeld().getRightBead());
			break;
		// Any weld type other than BASIC or TEE is read as a nozzle weld.
		default:
			print("nozzle weld", "radii", weld.asNozzleWeld().getInnerRadius(), weld.asNozzleWeld().getOutterRadius());
		}
	}

	/**
	 * Prints a chamfer and recurses into multi-chamfer parts. A null chamfer prints nothing, which
	 * covers absent top, bottom, left or right chamfers.
	 */
	private static void chamfer(String name, IWeldChamfer chamfer) {
		if (chamfer == null) {
			return;
		}
		print(name, chamfer.type(), "width", chamfer.getWidth(), "height", chamfer.getHeight());
		// The U view is tried first and then the V view; if neither is present, the chamfer is
		// taken as a multi chamfer. Each part is printed under the parent name plus " part", so
		// "top chamfer" gives "top chamfer part", and a nested part gives "top chamfer part part".
		if (chamfer.asUChamfer() != null) {
			print(name + " U", "radius", chamfer.asUChamfer().getRadius(), "angle", chamfer.asUChamfer().getAngle());
		} else if (chamfer.asVChamfer() != null) {
			print(name + " V", "angle", chamfer.asVChamfer().getAngle());
		} else {
			for (IWeldChamfer part : chamfer.asMultiChamfer().getChamferList()) {
				chamfer(name + " part", part);
			}
		}
	}

	/**
	 * Absent tee-weld beads are skipped rather than printed.
	 */
	private static void bead(String name, IWeldBead bead) {
		if (bead != null) {
			print(name, "height", bead.getHeight(), "length", bead.getLength(), "angle", bead.getAngle(), "external length", bead.getExternalLength(), "throat", bead.getThroat());
		}
	}

	/**
	 * Prints a transducer, then its optional wedge, then each probe with its dicing and element
	 * balancing.
	 */
	private static void transducer(ITransducer transducer) {
		print("transducer", transducer.getName(), "frequency", transducer.getFrequency(), transducer.getReference());
		IWedge wedge = transducer.getWedge();
		if (wedge != null) {
			print("wedge", wedge.type(), "height", wedge.getHeight(), "length", wedge.getLength(), "width", wedge.getWidth(), "beam exit", wedge.getBeamExitOffset(), "LW", wedge.getLWSpeed());
			// A wedge with no angled view is read as flat, and the flat view's dimensions are
			// printed again alongside the general wedge line.
			if (wedge.asAngledWedge() != null) {
				print("angled wedge", "ortho height", wedge.asAngledWedge().getOrthoHeight(), "incident", wedge.asAngledWedge().getIncidentAngle(), "refracted", wedge.asAngledWedge().getRefractedAngle(), wedge.asAngledWedge().getWaveType(), "material", wedge.asAngledWedge().getSpecimenMaterial().getName());
			} else {
				print("flat wedge", "height", wedge.asFlatWedge().getHeight(), "length", wedge.asFlatWedge().getLength(), "width", wedge.asFlatWedge().getWidth(), "beam exit", wedge.asFlatWedge().getBeamExitOffset(), "LW", wedge.asFlatWedge().getLWSpeed());
			}
		}
		for (IProbe probe : transducer.getProbes()) {
			print("probe", "spin", probe.getSpinAngle(), "tilt", probe.getTiltAngle(), "offset", probe.getOffset(), "element->channel", probe.getElementToChannelMap());
			IElementDicing dicing = probe.getElementDicing();
			// Dicing is either rectangular, with separate longitudinal and transversal counts,
			// pitches and gaps, or else circular, with an element count and a diameter.
			if (dicing.asRectangularDicing() != null) {
				print("dicing", dicing.type(), dicing.getElementCount(), "longitudinal", dicing.asRectangularDicing().getLongitudinalElementCount(), dicing.asRectangularDicing().getLongitudinalPitch(), dicing.asRectangularDicing().getLongitudinalGap(), "transversal", dicing.asRectangularDicing().getTransversalElementCount(), dicing.asRectangularDicing().getTransversalPitch(), dicing.asRectangularDicing().getTransversalGap(), "elements", dicing.asRectangularDicing().getElements());
			} else {
				print("dicing", dicing.type(), dicing.asCircularDicing().getElementCount(), "diameter", dicing.asCircularDicing().getDiameter());
			}
			print("balancing", "disabled", probe.getElementBalacing().getDisabledElements(), "defective", probe.getElementBalacing().getDefectiveElements(), "gains", probe.getElementBalacing().getGainMap());
		}
	}

	/**
	 * Prints a salvo's common settings, then the settings of its kind (standard, TFM or ATFM),
	 * then its sweep and each shot with its raypath.
	 */
	private static void salvo(ISalvo salvo) {
		// The cast to AcquireSalvo is needed to reach the signal form, so every salvo returned by
		// the acquisition must be an AcquireSalvo or a ClassCastException is thrown here.
		print("salvo", salvo.getName(), salvo.type(), ((AcquireSalvo) salvo).getSignalForm(), "pulse", salvo.getPulse().getVoltage(), salvo.getPulse().getWidth(), "emitter offset", salvo.getEmitter().getOffset());
		print("digitization", salvo.getDigitization().getDigitStart(), salvo.getDigitization().getDigitEnd(), "step", salvo.getDigitization().getDigitStep(), "offset", salvo.getDigitization().getTimeOffset(), "gain", salvo.getGain().getAnalogicalGain(), salvo.getGain().getDigitalGain());
		// The salvo kind is chosen by which view is non-null: the standard view first, then TFM,
		// and otherwise ATFM. data uses the same order.
		if (salvo.asStandardSalvo() != null) {
			IStandardSalvo standard = salvo.asStandardSalvo();
			for (IGate gate : standard.getGates()) {
				// Each gate's range is cast to ISoundpathRange to get its synchronizing gate. A
				// gate with no synchronizer prints "synchro null" instead of a name.
				IGate synchro = ((ISoundpathRange) gate.getRange()).getSynchronizingGate();
				print("gate", gate.getName(), gate.getRange().getStartTime(), gate.getRange().getEndTime(), gate.getThreshold().getThresholdType(), gate.getThreshold().getPositiveValue(), gate.getThreshold().getNegativeValue(), gate.getDetectionMode(), "synchro", synchro == null ? null : synchro.getName());
			}
			ITofdSettings tofd = standard.getTofdSettings();
			// TOFD settings are optional on a standard salvo. When present, both the lateral-wave
			// gate and the back-wall gate are named.
			if (tofd != null) {
				print("tofd", "pcs", tofd.getPcs(), "delay", tofd.getTimeDelay(), "lateral", tofd.getLateralWaveTime(), tofd.getLateralWaveGate().getName(), "back wall", tofd.getBackWallEchoTime(), tofd.getBackWallEchoGate().getName());
			}
		} else if (salvo.asTfmSalvo() != null) {
			print("tfm", salvo.asTfmSalvo().getMode(), "pci", salvo.asTfmSalvo().isPci());
			area("tfm area", salvo.asTfmSalvo().getArea());
		} else {
			area("atfm profile area", salvo.asAtfmSalvo().getProfileArea());
			area("atfm specimen area", salvo.asAtfmSalvo().getSpecimenArea());
		}
		ISweep sweep = salvo.getSweep();
		print("sweep", sweep.type(), sweep.getWaveType(), "shots", sweep.getShots().size());
		// Linear, sectorial and compound sweeps get a detail line; any other sweep type prints
		// only the general sweep line with its shot count.
		if (sweep.asLinear() != null) {
			print("linear", "angle", sweep.asLinear().getAngle(), "aperture", sweep.asLinear().getApertureFirstElement(), sweep.asLinear().getApertureLastElement(), sweep.asLinear().getApertureElementCount(), sweep.asLinear().getApertureStep());
		} else if (sweep.asSectorial() != null) {
			print("sectorial", "angles", sweep.asSectorial().getInitialAngle(), sweep.asSectorial().getFinalAngle(), sweep.asSectorial().getAngleStep(), "aperture", sweep.asSectorial().getApertureFirstElement(), sweep.asSectorial().getApertureLastElement());
		} else if (sweep.asCompound() != null) {
			print("compound", "angles", sweep.asCompound().getInitialAngle(), sweep.asCompound().getFinalAngle(), sweep.asCompound().getAngleStep(), "aperture", sweep.asCompound().getApertureFirstElement(), sweep.asCompound().getApertureLastElement(), sweep.asCompound().getApertureElementCount(), sweep.asCompound().getApertureStep());
		}
		for (IShot shot : sweep.getShots()) {
			print("shot", "angle", shot.getAngle(), "emission", shot.getAperture().getEmmissionChannels(), shot.getEmmissionDelays(), "reception", shot.getAperture().getReceptionChannels(), shot.getReceptionDelays());
			IRaypath raypath = shot.getRaypath();
			// Shots without a raypath get only their shot line.
			if (raypath != null) {
				// The sample time is the second entry of getTimes, so a raypath needs at least two
				// times. That time is then used to interpolate the point, soundpath, depth and
				// distance printed on the next line.
				double time = raypath.getTimes().get(1);
				// Only the first and last raypath points are printed, together with the total
				// point count, rather than every point.
				print("raypath", "input", raypath.getSpecimenInputIndex(), "points", raypath.getPoints().size(), point(raypath.getPoints().get(0)), point(raypath.getPoints().get(raypath.getPoints().size() - 1)), "soundpaths", raypath.getSoundpaths(), "depths", raypath.getDepths(), "distances", raypath.getDistances());
				print("raypath at " + time, point(raypath.getPoint(time)), "soundpath", raypath.getSoundpath(time), "depth", raypath.getDepth(time), "distance", raypath.getDistance(time));
			}
		}
	}

	/**
	 * An area is printed as its size, its horizontal and vertical steps, and its four corners.
	 */
	private static void area(String name, ITfmArea area) {
		print(name, area.getWidth(), "x", area.getHeight(), "steps", area.getHorizontalStep(), area.getVerticalStep(), "corners", point(area.getTopLeftPoint()), point(area.getTopRightPoint()), point(area.getBottomLeftPoint()), point(area.getBottomRightPoint()));
	}

	/**
	 * Prints the scan axes and group offsets, then the encoded or timed details, then the
	 * references and the placement of each transducer.
	 */
	private static void scan(AcquireAcquisition acquisition) {
		IScan scan = acquisition.getScan();
		print("scan", "main", scan.getMainAxisDirection(), scan.getMainAxisSign(), "second", scan.getSecondAxisDirection(), scan.getSecondAxisSign(), "group offset", scan.getGroupOffset(scan.getMainAxisDirection()), scan.getGroupOffset(scan.getSecondAxisDirection()));
		// Any scan that is not an ITimedScan is cast to IEncodedScan, which main also assumes when
		// it reads positions.
		if (scan instanceof ITimedScan) {
			print("timed scan", "duration", ((ITimedScan) scan).getDuration(), "step", ((ITimedScan) scan).getStep());
		} else {
			IEncodedScan encoded = (IEncodedScan) scan;
			print("scanner", acquisition.getScanner().getName());
			for (IEncodedAxis axis : acquisition.getScanner().getEncodedAxis()) {
				print("encoded axis", axis.getName(), axis.getMode(), "input", axis.getInput(), "resolution", axis.getResolution(), "opposite", axis.isOppositeDirection());
			}
			axis("main axis", encoded.getMainAxis());
			axis("second axis", encoded.getSecondAxis());
			// The scan is sampled at (1, 2); the resulting point is then projected back onto each
			// axis and used for a group reference at the same pair.
			ILocalPoint position = encoded.getPosition(1, 2);
			print("position (1, 2)", point(position), "projections", encoded.getMainAxisProjection(position), encoded.getSecondAxisProjection(position));
			reference("group reference at (1, 2)", encoded.getGroupScanReference(1, 2));
		}
		reference("specimen reference", scan.getSpecimenReference());
		reference("group reference", scan.getGroupScanReference());
		for (ITransducer transducer : scan.getTransducers()) {
			reference("transducer reference", scan.getTransducerScanReference(transducer));
			// Each transducer's offsets are taken along both the main and the second axis
			// direction, followed by its orientation and the face it inspects.
			print("transducer scan", transducer.getName(), "offsets", scan.getTransducerOffset(transducer, scan.getMainAxisDirection()), scan.getTransducerOffset(transducer, scan.getSecondAxisDirection()), "orientation", scan.getTransducerOrientation(transducer), scan.getInspectedFace(transducer));
		}
	}

	/**
	 * A null axis is skipped, so a scan without a second axis prints only its main axis.
	 */
	private static void axis(String name, IScanAxis axis) {
		if (axis != null) {
			print(name, axis.getDirection(), axis.getSign(), "start", axis.getStart(), "end", axis.getEnd(), "step", axis.getStep(), "encoder", axis.getEncodedAxis() == null ? null : axis.getEncodedAxis().getName());
		}
	}

	/**
	 * The local point (1, 2, 3) is converted to global coordinates and back again, and both
	 * results are printed so the round trip can be compared.
	 */
	private static void reference(String name, IReference reference) {
		IGlobalPoint global = reference.convertToGlobal(new LocalPoint(1, 2, 3));
		print(name, "origin", point(reference.getOrigin()), "axes", point(reference.getLocalXVector()), point(reference.getLocalYVector()), point(reference.getLocalZVector()), "local (1, 2, 3) is global", point(global), "back to local", point(reference.convertToLocal(global)));
	}

	/**
	 * Prints every recording a salvo holds for one trigger, dispatching on the salvo kind in the
	 * same order as salvo does.
	 */
	private static void data(ISalvo salvo, int trigger) throws IOException {
		String name = "trigger " + trigger + " " + salvo.getName();
		if (salvo.asStandardSalvo() != null) {
			for (IGate gate : salvo.asStandardSalvo().getGates()) {
				IGateRecording recording = gate.getRecording();
				if (recording.hasPeak()) {
					// The peak list holds one entry per shot, and its index is printed as the shot
					// number.
					List<ISampleData> peaks = recording.createPeakDataAccess().getPeaks(trigger);
					for (int shot = 0; shot < peaks.size(); shot++) {
						print(name + " " + gate.getName() + " peak " + shot, peaks.get(shot).getValue(), peaks.get(shot).getTime());
					}
				}
				if (recording.hasSignal()) {
					// Signals are read for each shot index from 0 up to the sweep's shot count,
					// through the signal access created with argument 0.
					for (int shot = 0; shot < salvo.getSweep().getShots().size(); shot++) {
						signal(name + " " + gate.getName() + " signal " + shot, recording.createSignalDataAccess(0).getSignal(trigger, shot));
					}
				}
			}
		} else if (salvo.asTfmSalvo() != null) {
			ITfmRecording recording = salvo.asTfmSalvo().getRecording();
			image(name + " image", recording.createImageDataAccess().getImage(trigger));
			echo(name + " horizontal echo", recording.createHorizontalEchoDataAccess().getHorizontalEcho(trigger));
			echo(name + " vertical echo", recording.createVerticalEchoDataAccess().getVerticalEcho(trigger));
			// FMC signals exist only when the recording has them. They are printed for each
			// emission channel and, within it, each of that channel's reception channels, labeled
			// emission-reception.
			if (recording.hasFmc()) {
				ITfmFmcChannelDataAccess fmc = recording.createFmcChannelDataAccess();
				for (int emission : fmc.getTransmissionChannelIds()) {
					for (int reception : fmc.getReceptionChannelIds(emission)) {
						signal(name + " fmc " + emission + "-" + reception, fmc.getSignal(trigger, emission, reception));
					}
				}
			}
		} else {
			IAtfmRecording recording = salvo.asAtfmSalvo().getRecording();
			image(name + " specimen image", recording.createSpecimenImageDataAccess().getImage(trigger));
			image(name + " profile image", recording.createProfileImageDataAccess().getImage(trigger));
			// The profile echo is summarized twice: once as depths and once as horizontal
			// coordinates, with both series taken from the same list.
			List<IDepthData> profile = recording.createProfileEchoDataAccess().getProfileEcho(trigger);
			print(name + " profile echo", values(profile.size(), i -> profile.get(i).getDepth()), "x", values(profile.size(), i -> profile.get(i).getHorizontalCoord()));
			echo(name + " horizontal echo", recording.createSpecimenHorizontalEchoDataAccess().getHorizontalEcho(trigger));
			echo(name + " vertical echo", recording.createSpecimenVerticalEchoDataAccess().getVerticalEcho(trigger));
		}
	}

	private static void signal(String name, ISignalData signal) {
		// The samples are summarized from 0 to getNbPoint minus 1, read through getSampleValue.
		print(name, "from", signal.getStartTime(), "to", signal.getEndTime(), values(signal.getNbPoint(), signal::getSampleValue));
	}

	private static void image(String name, IImageData image) {
		// The image is flattened in row-major order: index i maps to column i % columnCount and
		// row i / columnCount. With 4 columns, index 6 is column 2, row 1.
		print(name, image.getColumnCount() + "x" + image.getRowCount(), values(image.getColumnCount() * image.getRowCount(), i -> image.getPixelValue(i % image.getColumnCount(), i / image.getColumnCount())));
	}

	private static void echo(String name, List<IPixelData> echo) {
		// Each echo list is summarized three times, as values, horizontal coordinates and vertical
		// coordinates.
		print(name, values(echo.size(), i -> echo.get(i).getValue()), "h", values(echo.size(), i -> echo.get(i).getHorizontalCoord()), "v", values(echo.size(), i -> echo.get(i).getVerticalCoord()));
	}

	/** A series as its size and its first, last and largest values. */
	private static String values(int count, IntToDoubleFunction value) {
		// The maximum starts at negative infinity, so any finite sample replaces it.
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < count; i++) {
			max = Math.max(max, value.applyAsDouble(i));
		}
		// For example, the values 2, 5 and 1 give "3 values, first 2.0 last 1.0 max 5.0".
		return count + " values, first " + value.applyAsDouble(0) + " last " + value.applyAsDouble(count - 1) + " max " + max;
	}

	/**
	 * The three point overloads are needed because local points, global points and vectors are
	 * separate types that share only the getX, getY and getZ shape.
	 */
	private static String point(ILocalPoint p) {
		return "(" + p.getX() + ", " + p.getY() + ", " + p.getZ() + ")";
	}

	private static String point(IGlobalPoint p) {
		return "(" + p.getX() + ", " + p.getY() + ", " + p.getZ() + ")";
	}

	private static String point(IVector p) {
		return "(" + p.getX() + ", " + p.getY() + ", " + p.getZ() + ")";
	}

	private static void print(String item, Object... values) {
		// The item is followed by a colon, then each value preceded by a space. StringBuilder
		// prints a null value as "null", so print("gate", "g1", null) gives "gate: g1 null".
		StringBuilder line = new StringBuilder(item).append(':');
		for (Object value : values) {
			line.append(' ').append(value);
		}
		System.out.println(line);
	}
}
