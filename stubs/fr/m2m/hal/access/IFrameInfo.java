// Stand-in for M2M's HAL (fr.m2m.hal.access), the reader of an acquisition's binary frames (acq_files/), not available here:
// where each block of data lies in a frame (addresses are offsets in the frame, sizes in bytes).
package fr.m2m.hal.access;

public interface IFrameInfo {

	long getImageDataAddress(int triggerId, int salvoId, int imageId);

	int getImageDataSize(int triggerId, int salvoId, int imageId);

	long getHEchoDataAddress(int triggerId, int salvoId, int imageId);

	int getHEchoDataSize(int triggerId, int salvoId, int imageId);

	long getVEchoDataAddress(int triggerId, int salvoId, int imageId);

	int getVEchoDataSize(int triggerId, int salvoId, int imageId);

	/** -1 for a pair of channels that the frame does not hold. */
	long getChannelDataAddress(int triggerId, int salvoId, int imageId, int emissionChannelId, int receptionChannelId);

	int getChannelDataSize(int triggerId, int salvoId, int imageId, int emissionChannelId, int receptionChannelId);
}
