/*
 * Opens an acquisition directory on disk and exposes it through the IAcquisition interface. The
 * static check and version helpers inspect a directory's layout and the versionAcquire attribute
 * of M2kConfig.xml without loading anything. The constructor parses M2kConfig.xml into IM2kData,
 * builds a CaptureModel from the directory and that data, and opens the binary acq_files folder.
 * It then hands all of this to setAcquireModel, which creates the frame accessor, hardware and
 * salvos. Specimen, transducers, scan, scanner and trigger set are built on first request and
 * cached in public fields, and setCaptureModel clears the specimen and transducer caches so they
 * are rebuilt from the new model.
 */
package fr.m2m.acquire.captureapi;

import fr.deli.xml.dtd2java.XmlClassLoader;
import fr.deli.xml.dtd2java.XmlReader;
import fr.m2m.acquire.captureapi.model.AcquireInfoAcqui;
import fr.m2m.acquire.captureapi.model.CaptureModelBuilder;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.acquire.captureapi.model.M2kDataBuilder;
import fr.m2m.acquire.captureapi.platform.AcquireHardware;
import fr.m2m.acquire.captureapi.salvo.AcquireATFMSalvo;
import fr.m2m.acquire.captureapi.salvo.AcquireSalvo;
import fr.m2m.acquire.captureapi.salvo.AcquireStandardSalvo;
import fr.m2m.acquire.captureapi.salvo.AcquireTFMSalvo;
import fr.m2m.acquire.captureapi.scan.AcquireEncodedScan;
import fr.m2m.acquire.captureapi.scan.AcquireTimeScan;
import fr.m2m.acquire.captureapi.scanner.AcquireBasicScanner;
import fr.m2m.acquire.captureapi.specimen.AcquireSpecimen;
import fr.m2m.acquire.captureapi.transducer.AcquireTransducer;
import fr.m2m.acquire.capturemodel.CaptureModel;
import fr.m2m.acquire.capturemodel.Transducer;
import fr.m2m.capture.modelacqui.AcquireUtil;
import fr.m2m.capture.modelacqui.IAcquiInfo;
import fr.m2m.capture.review.EAcquisitionStatus;
import fr.m2m.capture.review.IAcquisition;
import fr.m2m.capture.review.ICaptureReport;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;
import fr.m2m.capture.review.platform.IHardware;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.hal.access.AcquireFileDataAccess;
import fr.m2m.hal.access.AcquireFrameAccess;
import fr.m2m.hal.access.IFrameAccess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AcquireAcquisition implements IAcquisition {

	private CaptureModel captureModel;
	private IM2kData acquireModel;
	private String acquiName;
	/**
	 * Set by setAcquireModel and read by getSize and the trigger set; it stays null when the
	 * constructor returns early.
	 */
	public AcquireFileDataAccess fileDataAccess;

	public AcquireSpecimen specimen = null;
	public ArrayList<ITransducer> listTransducer;
	public ArrayList<ISalvo> listSalvo;
	/**
	 * Built once by getTriggerIds as a live view, so later trigger counts show through without
	 * rebuilding it.
	 */
	public Set<Integer> triggers;
	public IScanner scanner;
	public IScan scan;
	public AcquireHardware hardware;
	public AcquireFrameAccess frameAccessor;

	public static final String VERSION_FILE_MINIMUM = "1.0.0";

	/**
	 * Classifies a directory by suffix. A .acquire_data folder needs CaptureModel.xml,
	 * M2kConfig.xml and an acq_files folder. A .m2k folder needs M2kConfig.xml, an M2kConfig_files
	 * folder holding its own M2kConfig.xml, and acq_files. A missing piece gives CORRUPTED, a
	 * complete layout whose version is out of range gives VERSION_NOT_SUPPORTED, and any other
	 * path, plain files included, gives UNKNOWN_FILE.
	 */
	public static EAcquisitionStatus check(File path) {

		if (path.isDirectory() && path.getName().endsWith(".acquire_data")) {

			final File cmFile = new File(path, "CaptureModel.xml");
			if (!cmFile.exists() || !cmFile.isFile())
				return EAcquisitionStatus.CORRUPTED;

			final File cfgFile = new File(path, "M2kConfig.xml");
			if (!cfgFile.exists() || !cfgFile.isFile())
				return EAcquisitionStatus.CORRUPTED;

			final File acqDir = new File(path, "acq_files");
			if (!acqDir.exists() || !acqDir.isDirectory())
				return EAcquisitionStatus.CORRUPTED;

			if (isIncompatibleVersion(path))
				return EAcquisitionStatus.VERSION_NOT_SUPPORTED;

			return EAcquisitionStatus.VALID;
		} else if (path.isDirectory() && path.getName().endsWith(".m2k")) {
			final File headerFile = new File(path, "M2kConfig.xml");
			if (!headerFile.exists() || !headerFile.isFile())
				return EAcquisitionStatus.CORRUPTED;

			final File headerFolder = new File(path, "M2kConfig_files");
			if (!headerFolder.exists())
				return EAcquisitionStatus.CORRUPTED;

			final File versionFile = new File(headerFolder, "M2kConfig.xml");
			if (!versionFile.exists() || !versionFile.isFile())
				return EAcquisitionStatus.CORRUPTED;

			final File acqDir = new File(path, "acq_files");
			if (!acqDir.exists() || !acqDir.isDirectory())
				return EAcquisitionStatus.CORRUPTED;

			if (isIncompatibleVersion(path))
				return EAcquisitionStatus.VERSION_NOT_SUPPORTED;

			return EAcquisitionStatus.VALID;
		} else {
			return EAcquisitionStatus.UNKNOWN_FILE;
		}
	}

	/**
	 * Always reports that no repair was done and leaves the path untouched.
	 */
	public static boolean repair(final File path) {
		return false;
	}

	public static String getCurrentLibVersion() {

		InputStream ins;
		BufferedReader reader;
		String libversion = null;

		try {
			// Only the first line of the classpath resource is read. If the resource is absent,
			// the null stream makes the reader fail, the exception is printed and null is
			// returned.
			ins = AcquireAcquisition.class.getClassLoader().getResourceAsStream("fr/m2m/acquire/version/versionAcquire.txt");
			reader = new BufferedReader(new InputStreamReader(ins));
			libversion = reader.readLine();
			ins.close();
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return libversion;
	}

	/**
	 * Scans M2kConfig.xml line by line for the first versionAcquire= attribute and returns its
	 * value cut to major.minor, or "Unknown" when no line has it or the file cannot be read.
	 */
	public static String readSoftwareVersion(File m2kFile) {
		final int KEY_NBCAR = 16; // nb de caractères à sauter pour avoir le numéro de version
		final String KEY = "versionAcquire=";
		final File cfgFile = new File(m2kFile, "M2kConfig.xml");
		int beginPos;
		int endPos;
		String fileLine = null;
		String fileID = null;

		try (BufferedReader reader = new BufferedReader(new FileReader(cfgFile))) {
			fileLine = reader.readLine();
			while (fileLine != null) {
				beginPos = fileLine.indexOf(KEY);
				if (beginPos > 0) {

					// KEY is 15 characters, so skipping 16 also steps over the opening quote, and
					// endPos then lands on the closing quote.
					beginPos = beginPos + KEY_NBCAR;
					endPos = fileLine.indexOf("\"", beginPos);
					if (endPos > 0) {
						fileID = fileLine.substring(beginPos, endPos);
						// Keeps the first and third characters, so a value "1.2.3" becomes "1.2";
						// a value shorter than three characters throws
						// StringIndexOutOfBoundsException.
						fileID = fileID.substring(0, 1) + "." + fileID.substring(2, 3);
						return fileID;
					}
				}
				fileLine = reader.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "Unknown";
	}

	/**
	 * Same search as readSoftwareVersion, but the full attribute value is returned untouched. It
	 * returns null when the attribute is missing or the file cannot be read, and
	 * isIncompatibleVersion treats that null as unsupported.
	 */
	public static String readAcquireSoftwareVersion(File m2kFile) {
		final int KEY_NBCAR = 16; // nb de caractères à sauter pour avoir le numéro de version
		final String KEY = "versionAcquire=";
		final File cfgFile = new File(m2kFile, "M2kConfig.xml");
		int beginPos;
		int endPos;
		String fileLine;
		try (BufferedReader reader = new BufferedReader(new FileReader(cfgFile))) {
			fileLine = reader.readLine();
			while (fileLine != null) {
				beginPos = fileLine.indexOf(KEY);
				if (beginPos > 0) {
					beginPos = beginPos + KEY_NBCAR;
					endPos = fileLine.indexOf("\"", beginPos);
					if (endPos > 0){
						return fileLine.substring(beginPos, endPos);
					}
				}
				fileLine = reader.readLine();

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Becomes true only when the constructor finishes every loading step; callers read it through
	 * isFileOpenSuccessfull.
	 */
	private boolean fileOk = false;

	/**
	 * @param filePath
	 *            The complete path (directory) of the acquisition file.
	 * @throws CaptureAcqCorruptedException
	 */
	public AcquireAcquisition(File filePath) throws CaptureAcqCorruptedException {

		// An XmlReader is built on a fresh XmlClassLoader before any XML is parsed; the reader
		// instance itself is not kept.
		XmlClassLoader loader = new XmlClassLoader();
		@SuppressWarnings("unused")
		XmlReader init = new XmlReader(loader);

		// Any failure below is printed and leaves fileOk false instead of propagating, so callers
		// must check isFileOpenSuccessfull.
		try {
			String path = filePath.getPath();

			// An unsupported version returns early with the object left empty: no model, data
			// access or salvos.
			if (isIncompatibleVersion(filePath)) {
				this.fileOk = false;
				return;
			}

			IM2kData data = M2kDataBuilder.build(new File(filePath, "M2kConfig.xml").getPath());

			// The capture model must be set before setAcquireModel, because createSalvos reads its
			// salvo sweeps and transducers.
			setCaptureModel(CaptureModelBuilder.buildCaptureModel(filePath, data));

			AcquireFileDataAccess fileAccess = new AcquireFileDataAccess();
			fileAccess.open(new File(filePath, "acq_files").getPath());

			// The directory's own name becomes the acquisition name returned by getName.
			setAcquireModel(data, fileAccess, filePath.getName());

			this.fileOk = true;
		} catch (Exception e) {
			e.printStackTrace();
			this.fileOk = false;
		}
	}

	/**
	 * Unsupported when the version attribute is missing, when AcquireUtil.compareVersions ranks it
	 * above the library version from getCurrentLibVersion, or when it ranks it below
	 * VERSION_FILE_MINIMUM.
	 */
	private static boolean isIncompatibleVersion(File filePath) {
		String versionAcqui = readAcquireSoftwareVersion(filePath);
		if (versionAcqui == null)
			return true;
		if (AcquireUtil.compareVersions(versionAcqui, getCurrentLibVersion()) > 0)
			return true;
		if (AcquireUtil.compareVersions(versionAcqui, VERSION_FILE_MINIMUM) < 0)
			return true;
		return false;
	}

	public boolean isFileOpenSuccessfull() {
		return this.fileOk;
	}

	/**
	 * Enforces model to acquisition and reset dependent structure
	 * @param model
	 */
	public void setCaptureModel(CaptureModel model) {
		captureModel = model;

		// Specimen and transducers are derived from the capture model, so clearing them makes
		// getSpecimen and getTransducers rebuild from the new one.
		specimen = null;
		listTransducer = null;
	}

	public CaptureModel getCaptureModel() {
		return captureModel;
	}

	/**
	 * Enforces model to acquisition and reset dependent structure
	 * @param m2kModel
	 * @param fileDataAccess
	 * @param acquiName
	 */
	public void setAcquireModel(IM2kData m2kModel, AcquireFileDataAccess fileDataAccess, String acquiName) {
		acquireModel = m2kModel;
		this.fileDataAccess = fileDataAccess;
		this.acquiName = acquiName;

		try {
			// initUsData receives the rafale list before the frame accessor is built over the same
			// data access. An IOException from either is rethrown unchecked, which the constructor
			// catches as a load failure.
			IAcquiInfo acquiInfo = new AcquireInfoAcqui(acquireModel);
			fileDataAccess.initUsData(acquiInfo.getRafales());
			frameAccessor = new AcquireFrameAccess(fileDataAccess, acquiInfo);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		hardware = new AcquireHardware(acquireModel);

		// Salvos come last because they need the model, this acquisition and the transducer list.
		createSalvos();
	}

	private void createSalvos() {
		IM2kData.IRafale[] rafales = acquireModel.getRafales();
		listSalvo = new ArrayList<ISalvo>();

		// Called for its side effect: it fills listTransducer if setCaptureModel cleared it, so
		// the loop below can index it.
		getTransducers();

		// Rafale i is paired by position with sweeps i and transducer i. Type 0 makes a standard
		// salvo, 6 a TFM salvo and 7 an ATFM salvo; any other type adds nothing, so listSalvo can
		// hold fewer entries than there are rafales.
		for (int i = 0; i < rafales.length; i++) {

			if (rafales[i].getParametresGeneraux().getTypeReglage() == 0) {
				AcquireStandardSalvo salvo = new AcquireStandardSalvo();
				salvo.setModels(this, acquireModel, rafales[i], captureModel.getSalvoSweeps(i),
						listTransducer.get(i));
				listSalvo.add(salvo);
			}
			if (rafales[i].getParametresGeneraux().getTypeReglage() == 6) {
				AcquireTFMSalvo salvo = new AcquireTFMSalvo();
				salvo.setModels(this, acquireModel, rafales[i], captureModel.getSalvoSweeps(i),
						listTransducer.get(i));
				listSalvo.add(salvo);
			}
			if (rafales[i].getParametresGeneraux().getTypeReglage() == 7) {
				AcquireATFMSalvo salvo = new AcquireATFMSalvo();
				salvo.setModels(this, acquireModel, rafales[i], captureModel.getSalvoSweeps(i),
						listTransducer.get(i));
				listSalvo.add(salvo);
			}
		}
	}

	@Override
	public boolean isSnapshot() {
		return false;
	}

	@Override
	public String getName() {
		return acquiName;
	}

	@Override
	public String getCreationSoftwareVersion() {
		String softwareVersion = acquireModel.getVersionAcquire();

		// Same major.minor cut as readSoftwareVersion: "1.2.3" is returned as "1.2".
		return softwareVersion.substring(0, 1) + "." + softwareVersion.substring(2, 3);
	}

	@Override
	public Date getCreationDate() {

		try {
			// Lenient parsing of day-month-year hour:minute:second text; an unparseable value is
			// printed and null is returned.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			sdf.setLenient(true);

			return sdf.parse(acquireModel.getDateAcquis());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public String getLastModificationSoftwareVersion() {
		return acquireModel.getVersionAcquire();
	}

	@Override
	public Date getLastModificationDate() {
		// No separate modification date is read, so this always equals the creation date.
		return getCreationDate();
	}

	@Override
	public long getSize() {
		return fileDataAccess.getBinDataSize();
	}

	@Override
	public int getCompressionFactor() {
		return 1;// No use of compression algorithm
	}

	@Override
	public Set<Integer> getTriggerIds() {
		// A live view over fileDataAccess: size and membership reread getNbTriggers on every call,
		// and the ids are the consecutive integers from 0 to count minus 1. With 3 triggers it
		// holds 0, 1 and 2.
		if (triggers == null) {
			triggers = new AbstractSet<Integer>() {
				@Override
				public Iterator<Integer> iterator() {
					return new Iterator<Integer>() {
						private int i = 0;

						@Override
						public boolean hasNext() {
							return i < fileDataAccess.getNbTriggers();
						}

						@Override
						public Integer next() {
							// Callers must test hasNext first; past the end this keeps counting
							// upward.
							return i++;
						}
					};
				}

				@Override
				public int size() {
					return fileDataAccess.getNbTriggers();
				}

				@Override
				public boolean contains(Object o) {
					// o must be an Integer: the cast throws ClassCastException for other types,
					// and unboxing a null throws NullPointerException.
					int i = (Integer) o;
					return i >= 0 && i < fileDataAccess.getNbTriggers();
				}
			};
		}
		return triggers;
	}

	@Override
	public IHardware getHardware() {
		return hardware;
	}

	@Override
	public List<ISalvo> getSalvos() {
		// Returns the internal list built by createSalvos.
		return listSalvo;
	}

	@Override
	public ISpecimen getSpecimen() {
		if (specimen == null) {
			specimen = new AcquireSpecimen();
			specimen.setModel(captureModel.getSpecimen());
		}
		return specimen;
	}

	@Override
	public List<ITransducer> getTransducers() {
		if (listTransducer == null) {
			listTransducer = new ArrayList<ITransducer>();

			int i = 0;
			for (Transducer model : captureModel.getTransducers()) {
				// Transducers are numbered 0, 1, 2 and so on in the order the capture model lists
				// them, so each index is also its position in listTransducer.
				AcquireTransducer transducer = new AcquireTransducer(i++);
				transducer.setModel(model);
				listTransducer.add(transducer);
			}
		}

		// Callers get a read-only view, while this class keeps using listTransducer directly.
		return Collections.unmodifiableList(listTransducer);
	}

	@Override
	public IScan getScan() {
		if (scan == null) {
			// trajPrimaire 0 selects a time-based scan and any other value an encoded scan; the
			// choice is cached after the first call.
			if (acquireModel.getAcquisition().getTrajPrimaire() == 0) {// regular scan
				scan = new AcquireTimeScan(acquireModel, this);
			} else {
				scan = new AcquireEncodedScan(acquireModel, this); // regular encoded scan
			}
		}
		return scan;
	}

	@Override
	public IScanner getScanner() {
		if (scanner == null) {
			if (acquireModel.getAcquisition().getTrajPrimaire() == 0) {
				// le scanner est null pour un scan real time (CM le définit en dur)
				scanner = null;
			} else {
				// An encoded scan gets a scanner only with more than one coder; otherwise scanner
				// stays null and this test is repeated on each call.
				if (acquireModel.getParametresMecanique().getCodersLength() > 1) {
					scanner = new AcquireBasicScanner(acquireModel);
				}
			}
		}
		return scanner;
	}

	@Override
	public ICaptureReport getReport() {
		return null;
	}

	@Override
	public void close() throws IOException {
		// Only the cached specimen is dropped; getSpecimen builds a new one on its next call.
		specimen = null;
	}

	/**
	 * @return the fileDataAccess
	 */
	public AcquireFileDataAccess getAcquireFileDataAccess() {
		return fileDataAccess;
	}

	/**
	 * @return the acquireModel
	 */
	public IM2kData getAcquireModel() {
		return acquireModel;
	}

	@Override
	public IFrameAccess getFrameAccess() {
		return frameAccessor;
	}

	public int getIndiceSalvoFromTransducer(ITransducer aTransducer)
	{
		// getTransducers makes sure listTransducer exists. Matching is by reference, and an
		// unknown transducer throws UnsupportedOperationException.
		int nbTrans = this.getTransducers().size();
		for (int i=0; i < nbTrans; i++)
		{
			if (listTransducer.get(i) == aTransducer)
				return i;
		}
		throw new UnsupportedOperationException();
	}

	public ITransducer getTransducerFromSalvo(IM2kData.IRafale aRafale)
	{
		// Finds the salvo built from this exact rafale object and returns its transducer. A rafale
		// with no salvo, such as one of an unhandled type, throws UnsupportedOperationException.
		int nbSalvo = this.getSalvos().size();
		for (int i=0; i<nbSalvo; i++)
		{
			if (((AcquireSalvo)listSalvo.get(i)).getRafale() == aRafale)
				return ((AcquireSalvo)listSalvo.get(i)).getTransducer();
		}
		throw new UnsupportedOperationException();
	}

}
