package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.tfm.IPixelData;
import fr.m2m.capture.review.dataAccess.ITfmHorizontalEchoDataAccess;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.access.IFrameExtractor;
import fr.m2m.hal.access.IFrameInfo;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

/**
 * Reads the horizontal echo of one TFM salvo and view. Each column is a pair of 4-byte ints: row
 * index, then amplitude. The buffer, list and pixel object are reused between triggers.
 */
public class AcquireHorizontalEchoDataAccess implements ITfmHorizontalEchoDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Le modèle de données d'entrée. */
	private final AcquireAcquisition acquisition;

	//*******************************************************************
	/** L'index de la salve. */
	private final int salvoId;

	//*******************************************************************
	/** L'index de la visu. */
	private final int imageId;

	/**
	 * Zone height divided by nbRow. Turns a row index into a vertical coordinate.
	 */
	private final float verticalStep;

	/**
	 * Zone width divided by nbCol. Turns a column index into a horizontal coordinate.
	 */
	private final float horizontalStep;

	//*******************************************************************
	/** La hauteur de l'image. */
	private final int nbRow;

	//*******************************************************************
	/** La largeur de l'image. */
	private final int nbCol;

	//*******************************************************************
	/** Définition de l'entête d'une trame. */
	private final IFrameInfo frameInfo;

	//*******************************************************************
	/** L'accès à la DLL. */
	private final IFrameAccess frameAccess;

	//*******************************************************************
	/** L'image brute de la dll. */
	public IFrameExtractor.IImageData frameImageData;

	//*******************************************************************
	/** Le buffer temporaire de stockage des données.*/
	private final ByteBuffer bufferData;

	/** Les données brutes. */
	private EchoVData echoData;

	//- Constructors ----------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Object construction.
	 * @param acquisition La définition du contrôle en cours (la rafale accessible par cette interface sera parmi celles
	 *            de cette acquisition.
	 * @param salvoId L'id de la salve qu'on veut représenter.
	 * @param imageId La vue qu'on veut représenter.
	 */
	public AcquireHorizontalEchoDataAccess(AcquireAcquisition acquisition, int salvoId, int imageId) {
		this.acquisition = acquisition;
		this.salvoId = salvoId;
		this.imageId = imageId;
		IM2kData.IRafale rafale = acquisition.getAcquireModel().getRafales(salvoId);
		this.nbRow = rafale.getTFMParam().getZoneHeightPt();
		this.nbCol = rafale.getTFMParam().getZoneWidthPt();
		// For example, X from 0 to 40 over 80 columns gives 0.5 per column.
		this.horizontalStep = (float) ((rafale.getTFMParam().getZoneMaxX()-rafale.getTFMParam().getZoneMinX()) / nbCol);
		this.verticalStep = (float) ((rafale.getTFMParam().getZoneMaxY()-rafale.getTFMParam().getZoneMinY()) / nbRow);
		// Eight bytes per column (two ints): 100 columns give 800 bytes.
		bufferData = acquisition.getFrameAccess().allocateBuffer(nbCol * 8);
		frameInfo = acquisition.getFrameAccess().getFrameInfo();
		frameAccess = acquisition.getFrameAccess();
	}

	//****************************************************************
	/**  Renvoie la liste des pixels pour mettre à jour le suivi d'image au <i>i</i>-ème de la liste de déclenchement. */
	@Override
	public List<IPixelData> getHorizontalEcho(int triggerId) throws IOException {
		if (echoData == null) {
			echoData = new EchoVData();
		}
		long echoDataAddress = frameInfo.getHEchoDataAddress(triggerId, salvoId, imageId);
		int echoDataSize = frameInfo.getHEchoDataSize(triggerId, salvoId, imageId);
		// Rewind before the read so data lands at index 0. Rewind again after it so the pixel
		// reads use the same origin.
		bufferData.rewind();
		frameAccess.readFramePart(triggerId, echoDataAddress, echoDataSize, bufferData);
		bufferData.rewind();
		// The list size is always nbCol, whatever echoDataSize is.
		echoData.init(bufferData, nbCol);
		return echoData;
	}

	//- Public methods --------------------------------------------------------------------------------------------------

	//*******************************************************************
	/** Donne la valeur minimale représentable dans une image.
	 * @return Min I no-refl. */
	@Override
	public float getMinImageValue() {
		return 0.0f;
	}

	//*****************************************************************************************************************
	/** Donne la valeur maximale représentable dans une image.
	 * @return Max I no-refl. */
	@Override
	public float getMaxImageValue() {
		// The same constant is returned as the reference value, and getValue() divides by it. A
		// raw amplitude equal to it therefore maps to 1.0.
		return 0x000AAE60;
	}

	//*****************************************************************************************************************
	/** Cherche une valeur de référence pour les valeurs des images, s'il y en a une.
	 * @return La valeur de référence. */
	@Override
	public float getRefImageValue() {
		return 0x000AAE60;
	}

	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	//- Class methods ---------------------------------------------------------------------------------------------------

	private class EchoVData extends AbstractList<IPixelData> {

		//- Attributes -----------------------------------------------------------------------------------------------

		/** Les données brutes. */
		private ByteBuffer bufferData;

		/**
		 * One shared pixel object. Each get() repoints it, so earlier elements then read the new
		 * column.
		 */
		public PixelData pixelData = new PixelData();

		/** Le nombre de pics dans le suivi. */
		private int nbPeak;

		//- Public methods ------------------------------------------------------------------------------------------

		//*******************************************************************
		public EchoVData init(ByteBuffer bufferData, int nbPeak) {
			this.bufferData = bufferData;
			this.nbPeak = nbPeak;
			return this;
		}

		//*******************************************************************
		@Override
		public IPixelData get(int i) {
			return pixelData.init(bufferData, i);
		}

		//*******************************************************************
		@Override
		public int size() {
			return nbPeak;
		}

	}

	//*******************************************************************
	// An adapter of binary current image to a single pixel
	//*******************************************************************
	private class PixelData implements IPixelData {

		//- Attributes -------------------------------------------------------------------------------------------------

		/** Les données brutes. */
		private ByteBuffer bufferData;

		/** L'index du pixel. */
		private int columnIndex = -1;

		//- Constructor -----------------------------------------------------------------------------------------------

		//*******************************************************************
		public PixelData init(ByteBuffer bufferData, int columnIndex) {
			this.bufferData = bufferData;
			this.columnIndex = columnIndex;
			return this;
		}

		//- Public methods --------------------------------------------------------------------------------------------

		//*******************************************************************
		/** Retourne la valeur du pixel. */
		@Override
		public float getValue() {
			// Amplitude is the second int of the column pair. Column 3 reads bytes 28 to 31,
			// scaled by the reference value.
			return bufferData.getInt(columnIndex*8 + 4) / getRefImageValue();
		}

		//*******************************************************************
		/** Retourne la coordonnée horizontale du pixel. */
		@Override
		public float getHorizontalCoord() {
			// Derived from the column index alone and measured from 0; the zone minimum X is not
			// added. Column 10 with a step of 0.5 gives 5.0.
			return columnIndex * horizontalStep;
		}

		//*******************************************************************
		/** Retourne la coordonnée verticale du pixel. */
		@Override
		public float getVerticalCoord() {
			// Row index is the first int of the pair, times verticalStep, measured from 0. Row 10
			// with a step of 0.25 gives 2.5.
			return bufferData.getInt(columnIndex*8) * verticalStep;
		}

	}

}
