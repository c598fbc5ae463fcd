package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.standard.ISignalData;
import fr.m2m.capture.review.dataAccess.ITfmFmcChannelDataAccess;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.IFrameInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Gives the FMC signal of each emission/reception channel pair of one salvo. Every call fills the
 * same signal array and returns the same object.
 */
public class AcquireTfmFmcDataAccess implements ITfmFmcChannelDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	/** Le modèle d'acquisition. */
	private final AcquireAcquisition acquisition;

	/** L'indeice de la salve. */
	private final int salvoId;

	/** L'index de la visu. */
	private final int imageId;

	/** Définition de l'entête d'une trame. */
	private final IFrameInfo frameInfo;

	/** L'accès à la DLL. */
	private final IFrameAccess frameAccess;

	/** L'image brute de la dll. */
	public IFrameExtractor.IImageData frameImageData;

	/** Le buffer temporaire de stockage des données.*/
	private final ByteBuffer bufferData;

	/** la donnée de mesure utilisée par cette classe lors de l'acquisition. */
	private SignalDataAccess.SignalData signalData;

	/** Les signaux (Emission ID/Reception Id) disponible. */
	public final TreeSet<Integer> transmissionChannelIds = new TreeSet<Integer>();

	/** Les signaux (Emission ID/Reception Id) disponible. */
	public final Hashtable<Integer, TreeSet<Integer>> receptionChannelIds;	

	/** Le pas d'échantillonnage en ns. */
	private final float sampling;

	/** Le retard en ns par rapport à l'origine du signal. */
	private final float start;

	//- Constructors ----------------------------------------------------------------------------------------------------

	/** Object construction.
	 * @param acquisition La définition du contrôle en cours (la rafale accessible par cette interface sera parmi celles
	 *            de cette acquisition.
	 * @param salvoId L'id de la salve qu'on veut représenter.
	 * @param imageId La vue qu'on veut représenter.
	 */
	public AcquireTfmFmcDataAccess(AcquireAcquisition acquisition, int salvoId, int imageId) {
		this.acquisition = acquisition;
		this.salvoId = salvoId;
		this.imageId = imageId;
		IM2kData.IRafale rafale = acquisition.getAcquireModel().getRafales(salvoId);
		// Sample count is length times frequency times 1E-6, truncated. For example, 100 ×
		// 50,000,000 × 1E-6 = 5000 samples.
		int size = (int)(rafale.getParametresGeneraux().getLongueurNumerisation()*rafale.getParametresGeneraux().getFrequenceNumReelle()*1E-6);
		// The sampling period is the reciprocal of the real digitisation frequency.
		this.sampling = (float)(1 / rafale.getParametresGeneraux().getFrequenceNumReelle());
		this.start = (float)(rafale.getParametresGeneraux().getRetardNumerisation());
		// Two bytes per 16-bit sample: 5000 samples give 10000 bytes.
		bufferData = acquisition.getFrameAccess().allocateBuffer(size*2);
		frameInfo = acquisition.getFrameAccess().getFrameInfo();
		frameAccess = acquisition.getFrameAccess();

		// fill channels list
		for (IM2kData.IRafale.ISequence sequence : rafale.getSequences()) {
			for (IM2kData.IRafale.ISequence.ITir tir : sequence.getTirs()) {
				transmissionChannelIds.add(tir.getVoieEmissions(0));
			}
		}

		// fill channels list
		receptionChannelIds = new Hashtable<Integer, TreeSet<Integer>>();
		for (IM2kData.IRafale.ISequence sequence : rafale.getSequences()) {
			for (IM2kData.IRafale.ISequence.ITir tir : sequence.getTirs()) {
				// getOrDefault then put, so shots sharing an emission channel merge their
				// reception channels into one set.
				TreeSet<Integer> receptionChannelIdList = receptionChannelIds.getOrDefault(tir.getVoieEmissions(0), new TreeSet<Integer>());
				receptionChannelIds.put(tir.getVoieEmissions(0), receptionChannelIdList);
				for (int receptionChannelId : tir.getVoieReceptions()) {
					receptionChannelIdList.add(receptionChannelId);
				}
			}
		}
	}

	// *********************************************************************************************************************************************
	/** Donne les id de trigger de suivi d'image. */
	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	// *********************************************************************************************************************************************
	/** Donne le pas d'échantillonnage en ns.  */
	@Override
	public float getSamplingPeriod() {
		return sampling;
	}

	/** valeur minimale que peut prendre un signal. */
	@Override
	public float getMinSignalValue() {
		// Bounds and reference are those of a signed 16-bit sample. A full-scale positive sample
		// normalises to 1.
		return Short.MIN_VALUE;
	}

	/** valeur maximale que peut prendre un signal. */
	@Override
	public float getMaxSignalValue() {
		return Short.MAX_VALUE;
	}

	/** valeur de référence pour la normalisation. */
	@Override
	public float getRefSignalValue() {
		return Short.MAX_VALUE;
	}

	// *********************************************************************************************************************************************
	/** Les id de voie d'émiission avec un signal exploitable. */ 
	@Override
	public Set<Integer> getTransmissionChannelIds() {
		// The internal set itself is returned, not a copy.
		return transmissionChannelIds;
	}

	/** Les id de voie de réception avec un signal exploitable. */ 
	@Override
	public Set<Integer> getReceptionChannelIds(int transmissionChannelId) {
		// Null for an emission channel that no shot uses. Otherwise the internal set itself is
		// returned.
		return receptionChannelIds.get(transmissionChannelId);
	}

	// *********************************************************************************************************************************************
	/** Permet d'obtenir l'accès à la donnée signal. */
	@Override
	public ISignalData getSignal(int triggerId, int emissionChannelId, int receptionChannelId) throws IOException {
		// A negative address means no data for this pair, and null is returned.
		long channelDataAddress = frameInfo.getChannelDataAddress(triggerId, salvoId, 0, emissionChannelId, receptionChannelId);
		if(channelDataAddress < 0) {
			return null;
		}
		int channelDataSize = frameInfo.getChannelDataSize(triggerId, salvoId, 0, emissionChannelId, receptionChannelId);
		// The array is sized from the first pair read and then reused. Later pairs must be no
		// larger, or the copy below throws.
		if (signalData == null) {
			short[] signal = new short[channelDataSize/2];
			signalData = new SignalDataAccess.SignalData(signal, this.start, this.sampling, 1.0f);
		}
		// Byte count halved to samples: 10000 bytes give 5000 shorts.
		int length = channelDataSize/2;
		bufferData.rewind();
		frameAccess.readFramePart(triggerId, channelDataAddress, channelDataSize, bufferData);
		bufferData.rewind();
		// After the rewind, asShortBuffer() starts at byte 0.
		bufferData.asShortBuffer().get(signalData.getSignal(), 0, length);
		return signalData;
	}

}
