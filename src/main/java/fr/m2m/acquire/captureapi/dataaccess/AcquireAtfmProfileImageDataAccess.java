package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.tfm.IImageData;
import fr.m2m.capture.review.dataAccess.ITfmImageDataAccess;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.IFrameInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Set;

/**
 * Reads the ATFM image of one salvo and view for each trigger into one reused buffer and one
 * reused image object. The image returned is overwritten by the next call.
 */
public class AcquireAtfmProfileImageDataAccess implements ITfmImageDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	/** Le modèle de données d'entrée. */
	private final AcquireAcquisition acquisition;

	/** L'index de la salve. */
	private final int salvoId;

	/** L'index de la visu. */
	private final int imageId;

	/** La hauteur de l'image. */
	private final int nbRow;

	/** La largeur de l'image. */
	private final int nbCol;

	/** Le pas de parcours entre deux colonnes. */
	private final float colStep;

	/** Le pas de parcours entre deux lignes. */
	private final float rowStep;

	/** Définition de l'entête d'une trame. */
	private final IFrameInfo frameInfo;

	/** L'accès à la DLL. */
	private final IFrameAccess frameAccess;

	/** L'image brute de la dll. */
	public IFrameExtractor.IImageData frameImageData;

	/** La valeur d'amplitude minimum de l'image. */
	private float rangeMin;

	/** La valeur d'amplitude maximum de l'image. */
	private final float rangeMax;

	/** La valeur d'amplitude de référence. */
	private final float refAmplitude;

	/** Le buffer temporaire de stockage des données.*/
	private final ByteBuffer bufferData;

	/** les image qui sera réutilisée à chaque acquisition. */
	private ImageDataAccess imageData;

	//- Constructors ----------------------------------------------------------------------------------------------------

	/** Instancie un nouvel image dAta access. */
	public AcquireAtfmProfileImageDataAccess(AcquireAcquisition acquisition, int salvoId, int imageId) {
		this.acquisition = acquisition;
		this.salvoId = salvoId;
		this.imageId = imageId;
		IM2kData.IRafale rafale = acquisition.getAcquireModel().getRafales(salvoId);
		this.nbRow  = rafale.getATFMParam().getZoneHeightPt();
		this.nbCol = rafale.getATFMParam().getZoneWidthPt();
		// Step is the zone extent divided by the point count. For example, X from 0 to 50 over 100
		// columns gives 0.5 per column.
		this.colStep = (float) ((rafale.getATFMParam().getZoneMaxX()-rafale.getATFMParam().getZoneMinX()) / nbCol);
		this.rowStep = (float) ((rafale.getATFMParam().getZoneMaxY()-rafale.getATFMParam().getZoneMinY()) / nbRow);
		// Four bytes per pixel: 100 columns by 200 rows gives 80000 bytes.
		bufferData = acquisition.getFrameAccess().allocateBuffer(nbCol*nbRow*4);
		frameInfo = acquisition.getFrameAccess().getFrameInfo();
		frameAccess = acquisition.getFrameAccess();
		this.rangeMin = rafale.getATFMParam().getAmplitudeRangeMin();
		this.rangeMax = rafale.getATFMParam().getAmplitudeRangeMax();
		// This override is why rangeMin is not final. In this mode both the minimum and the
		// reported min image value are 0.
		if(rafale.getParametresGeneraux().getModeRedresse()){ // si redresse on force le min à 0
			rangeMin = 0;
		}
		// 2 raised to the dynamic setting, truncated to int. A setting of 4 gives 16, so
		// refAmplitude = rangeMax / 16.
		int dynamic = (int) Math.pow(2.0, acquisition.getAcquireModel().getControle().getDynamicAmplitude());
		this.refAmplitude = rangeMax / dynamic;
	}

	//- Public methods --------------------------------------------------------------------------------------------------

	//***********************************************************************************************************

	/** Donne la valeur minimale représentable dans une image. */
	@Override
	public float getMinImageValue() {
		// Min, max and reference all use the same 128 divisor, so they stay on one scale.
		return rangeMin/128;
	}

	/** Donne la valeur maximale représentable dans une image. */
	@Override
	public float getMaxImageValue() {
		return rangeMax/128;
	}

	//***********************************************************************************************************

	/** Cherche une valeur de référence pour les valeurs des images, s'il y en a une. */
	@Override
	public float getRefImageValue() {
		return refAmplitude/128;
	}

	//***********************************************************************************************************

	/** Donne les id de trigger de suivi d'image. */
	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	//***********************************************************************************************************

	/** Renvoie l'image pour mettre à jour le suivi d'image. */
	@Override
	public IImageData getImage(int triggerId) throws IOException {
		if (imageData == null) {
			imageData = new ImageDataAccess();
		}
		// Address and size are looked up for each trigger, since they may differ between frames.
		long imageDataAddress = frameInfo.getImageDataAddress(triggerId, salvoId, imageId);
		int imageDataSize = frameInfo.getImageDataSize(triggerId, salvoId, imageId);
		// Rewind before the read so data lands at index 0. Rewind again after it so init() reads
		// from the start.
		bufferData.rewind();
		frameAccess.readFramePart(triggerId, imageDataAddress, imageDataSize, bufferData);
		bufferData.rewind();
		imageData.init(nbRow, nbCol, bufferData, rowStep, colStep);
		return imageData;
	}

}
