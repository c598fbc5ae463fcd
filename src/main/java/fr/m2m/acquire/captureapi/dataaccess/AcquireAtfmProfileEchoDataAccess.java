package fr.m2m.acquire.captureapi.dataaccess;

import fr.m2m.acquire.captureapi.AcquireAcquisition;
import fr.m2m.acquire.captureapi.model.IM2kData;
import fr.m2m.capture.review.data.tfm.IDepthData;
import fr.m2m.capture.review.dataAccess.IAtfmProfileEchoDataAccess;
import fr.m2m.hal.access.AcquireFileDataAccess;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.AbstractList;
import java.util.List;
import java.util.Set;

/**
 * Adapts the profile-echo block of one salvo and view to a list of depth points. The list, its
 * buffer and its single point object are reused, so a returned list changes on the next call with
 * another trigger.
 */
public class AcquireAtfmProfileEchoDataAccess implements IAtfmProfileEchoDataAccess {

	//- Attributes ------------------------------------------------------------------------------------------------------

	/** L'acquisition. */
	private final AcquireAcquisition acquisition;

	/** L'accès aux données. */
	private final AcquireFileDataAccess dataAccess;

	/** L'index de la salve. */
	private final int salvoId;

	/** L'index de la visu. */
	private final int imageId;

	/** Le nombre de points par image. */
	private final int nbCol;

	/** La profondeur minimum. */
	private final float minDepth;

	/** La profondeur maximum. */
	private final float maxDepth;

	/** la liste spécialisée de données avec des buffers déjà préparés et alloués. */
	public DepthDataList depthDataList = null;

	/** Le buffer temporaire de stockage des données.*/
	public ByteBuffer buffer;

	//- Constructors ----------------------------------------------------------------------------------------------------

	/** Instancie un nouveau profile echo data access. */
	public AcquireAtfmProfileEchoDataAccess(AcquireAcquisition acquisition, int salvoId, int imageId) {
		this.acquisition = acquisition;
		this.dataAccess = acquisition.getAcquireFileDataAccess();
		this.salvoId = salvoId;
		this.imageId = imageId;
		// Width and depth bounds are read once here. Later changes to the salvo parameters are not
		// seen by this instance.
		IM2kData.IRafale rafale = acquisition.getAcquireModel().getRafales(salvoId);
		this.nbCol = rafale.getATFMParam().getZoneWidthPt();
		this.minDepth = (float) rafale.getATFMParam().getZoneMinY();
		this.maxDepth = (float) rafale.getATFMParam().getZoneMaxY();
	}

	//- Public methods --------------------------------------------------------------------------------------------------

	//***********************************************************************************************************

	/** Donne la profondeur minimum. */
	@Override
	public float getMinDepth() {
		return minDepth;
	}

	/** Donne la profondeur maximum. */
	@Override
	public float getMaxDepth() {
		return maxDepth;
	}

	/** Donne la liste des index des trigger disponibles. */
	@Override
	public Set<Integer> getTriggerIds() {
		return acquisition.getTriggerIds();
	}

	/** Donne les données de suivi de profondeur. */
	@Override
	public List<IDepthData> getProfileEcho(int triggerId) throws IOException {
		// Built on the first call. Address and size are fetched once and reused for every trigger,
		// so the block is taken to sit at the same place in each frame.
		if (depthDataList == null) {
			depthDataList = new DepthDataList(nbCol);
			depthDataList.depthDataAddress = dataAccess.getProfileEchoDataAddress(salvoId, 0, imageId);
			depthDataList.depthDataSize = dataAccess.getProfileEchoDataSize(salvoId, 0, imageId);
		}
		// The block is read only when the trigger changes. frameIndex starts at -1, so the first
		// call reads for any other trigger id.
		if (triggerId != depthDataList.frameIndex) {
			// clear() resets the position to 0 so that put() fills from the first float.
			depthDataList.dataBuffer.clear();
			int length = depthDataList.depthDataSize;
			// The native buffer only grows, never shrinks. It is reallocated when a block is
			// larger than its capacity.
			if(buffer == null || buffer.capacity() < length) {
				buffer = AcquireFileDataAccess.allocateBufferNative(length);
			}
			buffer.rewind();
			acquisition.getAcquireFileDataAccess().readData(triggerId, buffer, depthDataList.depthDataAddress, length);
			// asFloatBuffer() views from the current position, so resetting it makes the copy
			// start at the first byte read.
			buffer.position(0);
			// put() copies every remaining float and throws BufferOverflowException if there are
			// more than the 8 * nbCol that dataBuffer holds.
			depthDataList.dataBuffer.put(buffer.asFloatBuffer());
			// Set only after a complete copy. If the read throws, the next call for this trigger
			// reads again.
			depthDataList.frameIndex = triggerId;
		}
		return depthDataList;
	}

	//- Class methods ---------------------------------------------------------------------------------------------------

	//*******************************************************************
	// An adapter of the depth tracking buffer to a List of depth data.
	//*******************************************************************
	private static class DepthDataList extends AbstractList<IDepthData> {

		//- Attributes --------------------------------------------------------------------------------------------------

		/** La donnée de profondeur retournée. */
		private final DepthData depthData = new DepthData(this);

		/** Le buffer de stockage de la liste des données de suivi de profondeur.*/
		private final FloatBuffer dataBuffer;

		/** Le nombre de points par image. */
		private final int nbCol;

		/** L'index de la trame - prérequis à la recopie des données.	*/
		private int frameIndex = -1;

		/** L'adresse du bloc de données.*/
		private int depthDataAddress;

		/** La taille du bloc de données.*/
		private int depthDataSize;

		//*******************************************************************
		/** Object Construction.*/
		public DepthDataList(int nbCol) {
			super();
			this.nbCol = nbCol;
			// Eight floats per column, e.g. 800 floats for nbCol = 100, though get() reads only
			// the first two per column.
			dataBuffer = FloatBuffer.allocate(8 * nbCol);
		}

		//- Public methods ----------------------------------------------------------------------------------------------

		/** Donne la donnée de profondeur suivant l'index. */
		@Override
		public IDepthData get(int i) {
			// Every index returns the same DepthData. Holding two elements at once makes both read
			// the last index asked for.
			depthData.depthIndex = i;
			return depthData;
		}

		/** Donne le nombre de colonnes du suivi de profondeur. */
		@Override
		public int size() {
			// The size is always nbCol, whatever the number of floats actually read.
			return nbCol;
		}

	}

	//*******************************************************************
	// An adapter of the depth tracking buffer to a single depth data
	//*******************************************************************
	 private static class DepthData implements IDepthData {

		 //- Attributes -------------------------------------------------------------------------------------------------

		 /** Le modèle global des données de suivi de profondeur. */
		 private final DepthDataList depthDataList;

		 /** L'index de la donnée de suivi de détection de profondeur.*/
		 private int depthIndex = -1;

		 //- Constructor -----------------------------------------------------------------------------------------------
		 //*******************************************************************
		 public DepthData(DepthDataList depthDataList) {
			 this.depthDataList = depthDataList;
		 }

		 //- Public methods --------------------------------------------------------------------------------------------

		 //*******************************************************************
		 /** Donne la profondeur. */
		@Override
		public float getDepth() {
			// Each point is an interleaved pair: horizontal coordinate at 2*i, depth at 2*i+1. For
			// example, i = 3 reads floats 6 and 7. Absolute get ignores the buffer position.
			return depthDataList.dataBuffer.get(2 * depthIndex + 1);
		}

		 //*******************************************************************
		/** Donne la coordonnée horizontale. */
		@Override
		public float getHorizontalCoord() {
			return depthDataList.dataBuffer.get(2 * depthIndex);
		}
	}

}
