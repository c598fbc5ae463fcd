// Stand-in for M2M's HAL (fr.m2m.hal.access), the reader of an acquisition's binary frames (acq_files/), not available here:
// the frame access over AcquireFileDataAccess, whose initUsData has laid out the frame.
package fr.m2m.hal.access;

import fr.m2m.capture.modelacqui.IAcquiInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

public class AcquireFrameAccess implements IFrameAccess, IFrameInfo {

	private final AcquireFileDataAccess data;

	public AcquireFrameAccess(AcquireFileDataAccess data, IAcquiInfo acquiInfo) {
		this.data = data;
	}

	@Override
	public ByteBuffer allocateBuffer(int capacity) {
		return AcquireFileDataAccess.allocateBufferNative(capacity);
	}

	@Override
	public IFrameInfo getFrameInfo() {
		return this;
	}

	@Override
	public void readFramePart(int triggerId, long address, int size, ByteBuffer buffer) throws IOException {
		data.readData(triggerId, buffer, address, size);
	}

	@Override
	public long getImageDataAddress(int triggerId, int salvoId, int imageId) {
		return data.address("image", salvoId, imageId);
	}

	@Override
	public int getImageDataSize(int triggerId, int salvoId, int imageId) {
		return data.size("image", salvoId, imageId);
	}

	@Override
	public long getHEchoDataAddress(int triggerId, int salvoId, int imageId) {
		return data.address("hecho", salvoId, imageId);
	}

	@Override
	public int getHEchoDataSize(int triggerId, int salvoId, int imageId) {
		return data.size("hecho", salvoId, imageId);
	}

	@Override
	public long getVEchoDataAddress(int triggerId, int salvoId, int imageId) {
		return data.address("vecho", salvoId, imageId);
	}

	@Override
	public int getVEchoDataSize(int triggerId, int salvoId, int imageId) {
		return data.size("vecho", salvoId, imageId);
	}

	@Override
	public long getChannelDataAddress(int triggerId, int salvoId, int imageId, int emissionChannelId, int receptionChannelId) {
		return data.address("fmc", salvoId, emissionChannelId, receptionChannelId);
	}

	@Override
	public int getChannelDataSize(int triggerId, int salvoId, int imageId, int emissionChannelId, int receptionChannelId) {
		return data.size("fmc", salvoId, emissionChannelId, receptionChannelId);
	}
}
