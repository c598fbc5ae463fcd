// Stand-in for M2M's HAL (fr.m2m.hal.access), the reader of an acquisition's binary frames (acq_files/), not available here.
package fr.m2m.hal.access;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface IFrameAccess {

	ByteBuffer allocateBuffer(int capacity);

	IFrameInfo getFrameInfo();

	void readFramePart(int triggerId, long address, int size, ByteBuffer buffer) throws IOException;
}
